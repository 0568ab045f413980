package com.lorrorex.courser.bean;

/**
 * 回到首页菜单
 */
public class ChangeMenuTypeEvent extends BaseEvent {
}
