/*
 * Carries the removed post; build does not set eventKey, so it stays null.
 */
package com.lorrorex.courser.bean;

import com.lorrorex.courser.model.contact.Post;

/**
 * 帖子已删除或取消收藏，列表中移除
 */
public class DeletePostEvent extends BaseEvent {

    public Post post;

    public static DeletePostEvent build(Post post) {
        DeletePostEvent event = new DeletePostEvent();
        event.post = post;
        return event;
    }
}
