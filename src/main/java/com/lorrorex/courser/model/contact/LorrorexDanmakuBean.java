/*
 * One bullet comment: its text and its time in the video, plus the sender's id and role, which are
 * set only through setters.
 */
package com.lorrorex.courser.model.contact;

/**
 * 一条弹幕；chat_time为在视频中出现的时间
 */
public class LorrorexDanmakuBean {

    public int chat_time;

    public String content;

    private String userId;

    private String role;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setRole(String role) {
        this.role = role;
    }
}
