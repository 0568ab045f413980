package com.lorrorex.courser.config;

/**
 * 应用开关；SSL_ENABLED为true时打印异常堆栈
 */
public class AppConfig {

    public static final boolean SSL_ENABLED = false;
}
