/*
 * Carries the video id of the deleted download so that lists can drop the matching entry.
 */
package com.lorrorex.courser.bean;

/**
 * 删除了一个下载的课程
 */
public class DeleteCourserEvent extends BaseEvent {

    public int videoId;

    public static DeleteCourserEvent build(int videoId) {
        DeleteCourserEvent event = new DeleteCourserEvent();
        event.videoId = videoId;
        return event;
    }
}
