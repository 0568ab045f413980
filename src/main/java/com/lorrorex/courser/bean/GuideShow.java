package com.lorrorex.courser.bean;

/**
 * 程序向导准备开始
 * <p/>
 * 用于启动ui内容
 */

public class GuideShow extends BaseEvent {
    //仅空类，不需要填数值
}
