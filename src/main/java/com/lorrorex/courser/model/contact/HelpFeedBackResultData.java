package com.lorrorex.courser.model.contact;

/**
 * <反馈是否提交的对象类>
 *
 */
public class HelpFeedBackResultData extends DataBase {
}
