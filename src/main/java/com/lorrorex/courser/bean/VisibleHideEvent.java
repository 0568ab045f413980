package com.lorrorex.courser.bean;

/**
 * 列表滚过了banner，隐藏跟随banner显示的控件
 */
public class VisibleHideEvent extends BaseEvent {
}
