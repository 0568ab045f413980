/*
 * Carries a phone number string unchanged; build does not set eventKey, so it stays null.
 */
package com.lorrorex.courser.bean;

/**
 * 带出用户输入的手机号（如去登录页时填入）
 */
public class PhoneNumEvent extends BaseEvent {

    public String phoneNumber;

    public static PhoneNumEvent build(String phoneNumber) {
        PhoneNumEvent event = new PhoneNumEvent();
        event.phoneNumber = phoneNumber;
        return event;
    }
}
