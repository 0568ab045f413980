/*
 * There is no factory; senders set teacherId on a new instance directly.
 */
package com.lorrorex.courser.bean;

/**
 * 老师主页数据加载完成
 */
public class LoadTeacherMainDataCompletedEvent extends BaseEvent {

    public int teacherId;
}
