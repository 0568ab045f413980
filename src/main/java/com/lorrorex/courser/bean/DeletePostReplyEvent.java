/*
 * Carries the deleted reply's info; build leaves eventKey null unless a caller sets it afterwards.
 */
package com.lorrorex.courser.bean;

import com.lorrorex.courser.model.contact.PostReplyInfo;

/**
 * 被回复的回复已被删除
 */
public class DeletePostReplyEvent extends BaseEvent {

    public PostReplyInfo replyInfo;

    public static DeletePostReplyEvent build(PostReplyInfo replyInfo) {
        DeletePostReplyEvent event = new DeletePostReplyEvent();
        event.replyInfo = replyInfo;
        return event;
    }
}
