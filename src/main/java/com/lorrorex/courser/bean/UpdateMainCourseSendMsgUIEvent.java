/*
 * Event that carries one int, bigPlayVisible, which build stores as given with no range check.
 */
package com.lorrorex.courser.bean;

public class UpdateMainCourseSendMsgUIEvent extends BaseEvent {
    public int bigPlayVisible;

    public static UpdateMainCourseSendMsgUIEvent build(int bigPlayVisible) {
        UpdateMainCourseSendMsgUIEvent event = new UpdateMainCourseSendMsgUIEvent();
        event.bigPlayVisible = bigPlayVisible;
        return event;
    }
}
