/*
 * Built with just an event key; nothing about the expired session itself is carried.
 */
package com.lorrorex.courser.bean;

/**
 * session过期，登录状态已被清除
 */
public class SessionTimeOutEvent extends BaseEvent {

    public static SessionTimeOutEvent build(String eventKey) {
        SessionTimeOutEvent event = new SessionTimeOutEvent();
        event.eventKey = eventKey;
        return event;
    }
}
