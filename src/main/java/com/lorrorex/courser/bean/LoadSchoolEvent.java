/*
 * Carries a loaded school list to subscribers, tagged with an event key.
 */
package com.lorrorex.courser.bean;

import java.util.List;

/**
 * 学校列表加载完成；schools可能为空
 */
public class LoadSchoolEvent extends BaseEvent {

    public List<String> schools;

    /**
     * Sets the key inherited from BaseEvent and stores the list as given.
     */
    public static LoadSchoolEvent build(String eventKey, List<String> schools) {
        LoadSchoolEvent event = new LoadSchoolEvent();
        event.eventKey = eventKey;
        event.schools = schools;
        return event;
    }
}
