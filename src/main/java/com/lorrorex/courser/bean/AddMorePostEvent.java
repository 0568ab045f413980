/*
 * Event with no payload; build returns a new instance and leaves eventKey unset.
 */
package com.lorrorex.courser.bean;

/**
 * 添加更多系统消息的事件
 */
public class AddMorePostEvent extends BaseEvent {
    public static AddMorePostEvent build() {
        return new AddMorePostEvent();
    }
}
