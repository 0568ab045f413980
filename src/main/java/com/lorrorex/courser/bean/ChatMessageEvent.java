/*
 * Wraps one received IM Message, which subscribers read from the public message field.
 */
package com.lorrorex.courser.bean;

import io.rong.imlib.model.Message;

/**
 * 收到一条融云消息
 */
public class ChatMessageEvent extends BaseEvent {

    public Message message;

    public static ChatMessageEvent build(Message message) {
        ChatMessageEvent event = new ChatMessageEvent();
        event.message = message;
        return event;
    }
}
