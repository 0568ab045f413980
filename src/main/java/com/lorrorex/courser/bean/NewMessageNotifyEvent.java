/*
 * Event that carries one flag saying whether new messages exist; the field is public, so
 * isHaveNewMessage just returns its current value.
 */
package com.lorrorex.courser.bean;

/**
 * 新消息通知
 */
public class NewMessageNotifyEvent extends BaseEvent {
    public boolean haveNewMessage;

    public static NewMessageNotifyEvent build(boolean haveNewMessage) {
        NewMessageNotifyEvent event = new NewMessageNotifyEvent();
        event.haveNewMessage = haveNewMessage;
        return event;
    }

    public boolean isHaveNewMessage() {
        return haveNewMessage;
    }
}
