package com.lorrorex.courser.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * 秒数转成 mm:ss
     */
    public static String formatSeconds(int seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 当前时间（毫秒）
     */
    public static String getCurrentTime() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 10位的秒级时间戳
     */
    public static String getTenTime(Date date) {
        return String.valueOf(date.getTime() / 1000);
    }

    public static String getTimeStr(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
    }

    /**
     * 秒级时间戳转成 yy-MM-dd 上午/下午 hh:mm
     */
    public static String getYYMMDDAPMTimeStr(long seconds) {
        return new SimpleDateFormat("yy-MM-dd a hh:mm", Locale.getDefault()).format(new Date(seconds * 1000));
    }
}
