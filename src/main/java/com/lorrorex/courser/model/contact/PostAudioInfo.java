package com.lorrorex.courser.model.contact;

/**
 * 帖子或评论中的语音
 */
public class PostAudioInfo {

    public String url;
}
