/*
 * Event with no payload; build only returns a new instance and leaves eventKey unset.
 */
package com.lorrorex.courser.bean;

/**
 * 我是学生 消息中心小红点修改
 */
public class MyMsgRedPointUpdateEvent extends BaseEvent {
    public static MyMsgRedPointUpdateEvent build() {
        MyMsgRedPointUpdateEvent event = new MyMsgRedPointUpdateEvent();
        return event;
    }
}
