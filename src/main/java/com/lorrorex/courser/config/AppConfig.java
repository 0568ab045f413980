/*
 * Compile-time switch; with false, stack traces are not printed.
 */
package com.lorrorex.courser.config;

/**
 * 应用开关；PRINT_STACK_TRACES为true时打印异常堆栈
 */
public class AppConfig {

    public static final boolean PRINT_STACK_TRACES = false;
}
