/*
 * Event that carries a list of search history entries; build stores the list reference as passed,
 * without copying it.
 */
package com.lorrorex.courser.bean;

import com.lorrorex.courser.model.contact.SearchHistory;

import java.util.List;

public class SearchEvent extends BaseEvent {
    public List<SearchHistory> historySearchs;
    public static SearchEvent build(List<SearchHistory> historySearchs) {
        SearchEvent event = new SearchEvent();
        event.historySearchs = historySearchs;
        return event;
    }

}
