/*
 * Event sent after the reply button is pressed. It always carries a flag and a comment id, and can
 * also carry the replied-to user id and post content.
 */
package com.lorrorex.courser.bean;

/**
 * 点击回复按钮之后发送的事件
 */
public class ControlReplyViewEvent extends BaseEvent {
    public int comment_id;
    /**
     * Boxed Boolean, so a null passed to build reaches receivers unchanged.
     */
    public Boolean bool;
    public int userId;//点击“回复”之后的用户ID
    public String stuPostContent;

    /**
     * Short form: userId stays 0 and stuPostContent stays null, so receivers must not rely on
     * them.
     */
    public static ControlReplyViewEvent build(Boolean bool, int comment_id) {
        ControlReplyViewEvent controlReplyViewEvent = new ControlReplyViewEvent();
        controlReplyViewEvent.bool = bool;
        controlReplyViewEvent.comment_id = comment_id;
        return controlReplyViewEvent;
    }

    public static ControlReplyViewEvent build(Boolean bool, int comment_id, int userId, String stuPostContent) {
        ControlReplyViewEvent controlReplyViewEvent = new ControlReplyViewEvent();
        controlReplyViewEvent.bool = bool;
        controlReplyViewEvent.comment_id = comment_id;
        controlReplyViewEvent.userId = userId;
        controlReplyViewEvent.stuPostContent = stuPostContent;
        return controlReplyViewEvent;
    }
}
