package com.lorrorex.courser.model.contact;

/**
 * 融云历史消息经Gson转换后的对象
 */
public class RongCloudMessage {
}
