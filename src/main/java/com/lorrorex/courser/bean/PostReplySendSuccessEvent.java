/*
 * Built with the sending screen's key and the sent reply, so subscribers can compare eventKey to
 * find the screen it belongs to.
 */
package com.lorrorex.courser.bean;

import com.lorrorex.courser.model.contact.PostReplyInfo;

/**
 * 回复发送成功，replyInfo已带上服务器分配的id
 */
public class PostReplySendSuccessEvent extends BaseEvent {

    public PostReplyInfo replyInfo;

    public static PostReplySendSuccessEvent build(String eventKey, PostReplyInfo replyInfo) {
        PostReplySendSuccessEvent event = new PostReplySendSuccessEvent();
        event.eventKey = eventKey;
        event.replyInfo = replyInfo;
        return event;
    }
}
