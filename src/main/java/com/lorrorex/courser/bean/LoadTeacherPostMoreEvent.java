/*
 * Event that delivers a further page of posts for one teacher by pairing the teacher id with its
 * PostListData; eventKey is left unset.
 */
package com.lorrorex.courser.bean;

import com.lorrorex.courser.model.contact.PostListData;

/**
 * 加载老师有关的MORE的帖子
 */
public class LoadTeacherPostMoreEvent extends BaseEvent {

    public int teacherId;
    public PostListData data;

    public static LoadTeacherPostMoreEvent build(int teacherId, PostListData data) {
        LoadTeacherPostMoreEvent event = new LoadTeacherPostMoreEvent();
        event.teacherId = teacherId;
        event.data = data;
        return event;
    }
}
