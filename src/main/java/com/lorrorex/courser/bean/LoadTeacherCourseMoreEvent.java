/*
 * Carries only the teacher id; the loaded courses are not part of the event.
 */
package com.lorrorex.courser.bean;

/**
 * 老师课程加载更多结束（成功或失败）
 */
public class LoadTeacherCourseMoreEvent extends BaseEvent {

    public int teacherId;

    public static LoadTeacherCourseMoreEvent build(int teacherId) {
        LoadTeacherCourseMoreEvent event = new LoadTeacherCourseMoreEvent();
        event.teacherId = teacherId;
        return event;
    }
}
