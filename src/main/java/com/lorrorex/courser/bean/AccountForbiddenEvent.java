/*
 * Event for a disabled account; it carries only the event key passed to build.
 */
package com.lorrorex.courser.bean;

/**
 * 账号被禁用，登录状态已被清除
 */
public class AccountForbiddenEvent extends BaseEvent {

    public static AccountForbiddenEvent build(String eventKey) {
        AccountForbiddenEvent event = new AccountForbiddenEvent();
        event.eventKey = eventKey;
        return event;
    }
}
