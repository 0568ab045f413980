/*
 * Response model for an entry page: a main entry list, footer entries, a single activity entry and
 * page styling, all private fields behind getters and setters. entry_count has only a getter and
 * keeps whatever value was loaded into it.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class EntryData extends ContractBase {
    private int entry_count;

    private List<EntryItem> entries;

    private PageStyleItem page_style;

    private List<EntryItem> footer_entries;

    private EntryItem activity_entries;

    /**
     * Returns the stored count, which is not recomputed and can differ from getEntries().size().
     */
    public int getEntryCount() {
        return entry_count;
    }

    public List<EntryItem> getEntries() {
        return entries;
    }

    public void setEntries(List<EntryItem> entries) {
        this.entries = entries;
    }

    public PageStyleItem getPageStyleItem() {
        return page_style;
    }

    public void setPageStyleItem(PageStyleItem pageStyleItem) {
        this.page_style = pageStyleItem;
    }

    public List<EntryItem> getFooterEntries() {
        return footer_entries;
    }

    public void setFooterEntries(List<EntryItem> footerEntries) {
        this.footer_entries = footerEntries;
    }

    /**
     * Holds one EntryItem, not a list.
     */
    public EntryItem getActivity_entries() {
        return activity_entries;
    }

    public void setActivity_entries(EntryItem activity_entries) {
        this.activity_entries = activity_entries;
    }
}
