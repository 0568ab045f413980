package com.lorrorex.courser.bean;

/**
 * 礼物列表加载失败
 */
public class LoadGiftFailedEvent extends BaseEvent {
}
