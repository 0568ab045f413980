/*
 * Event that carries one course id string for a database update; build sets only that id.
 */
package com.lorrorex.courser.bean;

/**
 * 我是学生  咖淑 更新学生提问的字段  1 显示  0 隐藏
 */
public class TeacherMsgReadUpdateDBEvent extends BaseEvent {
    public String courseId;

    public static TeacherMsgReadUpdateDBEvent build(String courseId) {
        TeacherMsgReadUpdateDBEvent event = new TeacherMsgReadUpdateDBEvent();
        event.courseId = courseId;
        return event;
    }
}
