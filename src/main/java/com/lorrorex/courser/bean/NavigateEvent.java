/*
 * Pairs an event key with a target from ActionType, whose only value so far is AllCourse.
 */
package com.lorrorex.courser.bean;

/**
 * 请求跳转到指定页面
 */
public class NavigateEvent extends BaseEvent {

    public enum ActionType {
        AllCourse
    }

    public ActionType actionType;

    public static NavigateEvent build(String eventKey, ActionType actionType) {
        NavigateEvent event = new NavigateEvent();
        event.eventKey = eventKey;
        event.actionType = actionType;
        return event;
    }
}
