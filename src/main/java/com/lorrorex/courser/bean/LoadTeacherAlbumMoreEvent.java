/*
 * Marks a finished album page load for the teacher with this id; no album data travels with it.
 */
package com.lorrorex.courser.bean;

/**
 * 老师相册加载更多完成
 */
public class LoadTeacherAlbumMoreEvent extends BaseEvent {

    public int teacherId;

    public static LoadTeacherAlbumMoreEvent build(int teacherId) {
        LoadTeacherAlbumMoreEvent event = new LoadTeacherAlbumMoreEvent();
        event.teacherId = teacherId;
        return event;
    }
}
