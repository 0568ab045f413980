package com.lorrorex.courser.bean;

/**
 * 有新的帖子消息
 */
public class NewPostMessageEvent extends BaseEvent {
}
