package com.lorrorex.courser.model.contact;

/**
 * Android平台的审核配置
 */
public class AndroidConfig {
}
