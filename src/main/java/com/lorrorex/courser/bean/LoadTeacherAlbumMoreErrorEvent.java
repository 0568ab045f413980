/*
 * Identifies by teacherId whose album failed to load more, so screens for other teachers can
 * ignore it.
 */
package com.lorrorex.courser.bean;

/**
 * 老师相册加载更多失败
 */
public class LoadTeacherAlbumMoreErrorEvent extends BaseEvent {

    public int teacherId;

    public static LoadTeacherAlbumMoreErrorEvent build(int teacherId) {
        LoadTeacherAlbumMoreErrorEvent event = new LoadTeacherAlbumMoreErrorEvent();
        event.teacherId = teacherId;
        return event;
    }
}
