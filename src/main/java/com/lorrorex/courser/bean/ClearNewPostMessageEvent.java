package com.lorrorex.courser.bean;

/**
 * 新帖子消息已读
 */
public class ClearNewPostMessageEvent extends BaseEvent {
}
