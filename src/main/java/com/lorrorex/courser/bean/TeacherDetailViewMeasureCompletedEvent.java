/*
 * Passes a pixel height from the header measurement to the list; build sets only that height and
 * leaves eventKey null.
 */
package com.lorrorex.courser.bean;

/**
 * 老师主页头部测量完成，listHeaderMax为列表头部可用的最大高度（像素）
 */
public class TeacherDetailViewMeasureCompletedEvent extends BaseEvent {

    public int listHeaderMax;

    public static TeacherDetailViewMeasureCompletedEvent build(int listHeaderMax) {
        TeacherDetailViewMeasureCompletedEvent event = new TeacherDetailViewMeasureCompletedEvent();
        event.listHeaderMax = listHeaderMax;
        return event;
    }
}
