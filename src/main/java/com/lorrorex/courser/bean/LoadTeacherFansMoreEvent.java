/*
 * Signals the end of a fans page load for one teacher, given by teacherId; no fan data is
 * attached.
 */
package com.lorrorex.courser.bean;

/**
 * 老师粉丝加载更多结束（成功或失败）
 */
public class LoadTeacherFansMoreEvent extends BaseEvent {

    public int teacherId;

    public static LoadTeacherFansMoreEvent build(int teacherId) {
        LoadTeacherFansMoreEvent event = new LoadTeacherFansMoreEvent();
        event.teacherId = teacherId;
        return event;
    }
}
