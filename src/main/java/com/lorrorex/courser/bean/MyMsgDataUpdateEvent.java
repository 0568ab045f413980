/*
 * Event that asks the message centre to refresh, optionally scoped by type and subType. The three
 * build overloads set neither value, type only, or both. Any value not set stays null, so a
 * receiver reading getType or getSubType must handle null.
 */
package com.lorrorex.courser.bean;

/**
 * 消息中心
 */
public class MyMsgDataUpdateEvent extends BaseEvent {
    private String type;
    private String subType;

    public static MyMsgDataUpdateEvent build() {
        MyMsgDataUpdateEvent myMsgDataUpdateEvent = new MyMsgDataUpdateEvent();
        return myMsgDataUpdateEvent;
    }

    public static MyMsgDataUpdateEvent build(String type, String subType) {
        MyMsgDataUpdateEvent myMsgDataUpdateEvent = new MyMsgDataUpdateEvent();
        myMsgDataUpdateEvent.type = type;
        myMsgDataUpdateEvent.subType = subType;
        return myMsgDataUpdateEvent;
    }

    public static MyMsgDataUpdateEvent build(String type) {
        MyMsgDataUpdateEvent myMsgDataUpdateEvent = new MyMsgDataUpdateEvent();
        myMsgDataUpdateEvent.type = type;
        return myMsgDataUpdateEvent;
    }

    public String getType() {
        return type;
    }

    public String getSubType() {
        return subType;
    }
}
