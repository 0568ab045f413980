/*
 * Pairs the sending screen's key with the sent comment; subscribers compare eventKey to tell which
 * screen should take it.
 */
package com.lorrorex.courser.bean;

import com.lorrorex.courser.model.contact.PostCommentInfo;

/**
 * 评论发送成功，postCommentInfo已带上服务器分配的id和时间
 */
public class PostSendSuccessEvent extends BaseEvent {

    public PostCommentInfo postCommentInfo;

    public static PostSendSuccessEvent build(String eventKey, PostCommentInfo postCommentInfo) {
        PostSendSuccessEvent event = new PostSendSuccessEvent();
        event.eventKey = eventKey;
        event.postCommentInfo = postCommentInfo;
        return event;
    }
}
