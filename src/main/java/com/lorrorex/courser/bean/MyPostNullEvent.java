package com.lorrorex.courser.bean;

/**
 * 我的帖子或收藏列表已空
 */
public class MyPostNullEvent extends BaseEvent {
}
