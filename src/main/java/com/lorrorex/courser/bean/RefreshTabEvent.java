/*
 * Key-only event; receivers match eventKey against their own key to decide whether to rebuild
 * their tabs.
 */
package com.lorrorex.courser.bean;

/**
 * eventKey对应的界面需要刷新学科标签
 */
public class RefreshTabEvent extends BaseEvent {

    public static RefreshTabEvent build(String eventKey) {
        RefreshTabEvent event = new RefreshTabEvent();
        event.eventKey = eventKey;
        return event;
    }
}
