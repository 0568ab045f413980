/*
 * Reply under a comment, holding the sender, an optional target user, and text or audio content.
 */
package com.lorrorex.courser.model.contact;

/**
 * 评论下的一条回复；replied_user_id不大于0时表示回复的是评论本身
 */
public class PostReplyInfo {

    public int reply_id;

    public int user_id;

    public int replied_user_id;

    public PostAudioInfo audio_content;

    public String user_name;

    public String replied_user_name;

    public String text_content;
}
