/*
 * Voice clip on a post or comment. localFilePath is transient, so Gson neither reads nor writes
 * it.
 */
package com.lorrorex.courser.model.contact;

/**
 * 帖子或评论中的语音
 */
public class PostAudioInfo {

    public String url;

    /** 时长，秒 */
    public int duration;

    /** 下载到本地后的文件路径，不来自服务器 */
    public transient String localFilePath;
}
