/*
 * Thin wrappers over android.util.Log at debug, info and error level that print only while the
 * static isDebug flag is true.
 */
package com.lorrorex.courser.util;

import android.util.Log;

/**
 * 日志工具，isDebug为false时不输出
 */
public class MyLogger {

    /**
     * The field is public and mutable, so setting it to false silences all three methods across
     * the whole app.
     */
    public static boolean isDebug = true;

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, msg);
        }
    }
}
