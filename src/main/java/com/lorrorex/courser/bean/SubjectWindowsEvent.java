/*
 * Event with one show flag; build unboxes its Boolean argument, so passing null throws
 * NullPointerException.
 */
package com.lorrorex.courser.bean;

public class SubjectWindowsEvent extends BaseEvent {
    public boolean isShow;
    public static SubjectWindowsEvent build(Boolean isShow) {
        SubjectWindowsEvent event = new SubjectWindowsEvent();
        event.isShow = isShow;
        return event;
    }
}
