package com.lorrorex.courser.bean;

/**
 * 当收藏了课程后，通知我的课程界面改变
 */
public class CollectionStateEvent extends BaseEvent {
}
