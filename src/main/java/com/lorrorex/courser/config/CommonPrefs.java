/*
 * Singleton wrapper over the "common_prefs" SharedPreferences file. It stores the last
 * login-expired dialog time, the device id, the content filter JSON and the external SD card flag.
 * All writes use apply(), which updates memory at once and writes to disk in the background.
 */
package com.lorrorex.courser.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 通用配置：登录失效弹窗时间、设备id、内容筛选、缓存位置
 */
public class CommonPrefs {

    private static final String PREFS_NAME = "common_prefs";
    private static final String KEY_DIALOG_TIME = "common_response_dialog_time";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_CONTENT_FILTER = "content_filter";
    private static final String KEY_EXT_SDCARD = "ext_sdcard";

    private static CommonPrefs instance;

    private final SharedPreferences prefs;

    private CommonPrefs(Context context) {
        // Taking the application context keeps the singleton from holding on to an Activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the first caller's context is used. Later calls return the same instance whatever
     * context they pass.
     */
    public static synchronized CommonPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new CommonPrefs(context);
        }
        return instance;
    }

    public long getCommonResponseDialogTime() {
        // 0 means the dialog time was never recorded.
        return prefs.getLong(KEY_DIALOG_TIME, 0);
    }

    /**
     * 记下这次弹窗的时间
     */
    public void updateCommonResponseDialogTime() {
        // Stores wall-clock milliseconds, so callers compare it with System.currentTimeMillis().
        prefs.edit().putLong(KEY_DIALOG_TIME, System.currentTimeMillis()).apply();
    }

    public void setDeviceId(String deviceId) {
        prefs.edit().putString(KEY_DEVICE_ID, deviceId).apply();
    }

    public String getContentFilter() {
        // null until setContentFilter has stored a JSON string.
        return prefs.getString(KEY_CONTENT_FILTER, null);
    }

    public void setContentFilter(String json) {
        prefs.edit().putString(KEY_CONTENT_FILTER, json).apply();
    }

    public boolean isExtSdcard() {
        return prefs.getBoolean(KEY_EXT_SDCARD, false);
    }

    public void setExtSdcard(boolean extSdcard) {
        prefs.edit().putBoolean(KEY_EXT_SDCARD, extSdcard).apply();
    }
}
