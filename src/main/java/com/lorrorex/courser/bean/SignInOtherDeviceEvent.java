/*
 * Carries only an event key; details of the other device are not part of the event.
 */
package com.lorrorex.courser.bean;

/**
 * 异地登录，登录状态已被清除
 */
public class SignInOtherDeviceEvent extends BaseEvent {

    public static SignInOtherDeviceEvent build(String eventKey) {
        SignInOtherDeviceEvent event = new SignInOtherDeviceEvent();
        event.eventKey = eventKey;
        return event;
    }
}
