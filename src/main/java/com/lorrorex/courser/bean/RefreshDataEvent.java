/*
 * Carries only the key of the screen that should reload; no data travels with it.
 */
package com.lorrorex.courser.bean;

/**
 * eventKey对应的界面需要重新加载数据
 */
public class RefreshDataEvent extends BaseEvent {

    public static RefreshDataEvent build(String eventKey) {
        RefreshDataEvent event = new RefreshDataEvent();
        event.eventKey = eventKey;
        return event;
    }
}
