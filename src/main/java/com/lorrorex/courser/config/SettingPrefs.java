/*
 * Read-only singleton over the "setting_prefs" file, holding the score, province and subject used
 * for volunteer filling.
 */
package com.lorrorex.courser.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户设置：志愿填报用的分数、省份和科目
 */
public class SettingPrefs {

    private static final String PREFS_NAME = "setting_prefs";

    private static SettingPrefs instance;

    private final SharedPreferences prefs;

    /**
     * The application context is used so the singleton does not keep an Activity alive.
     */
    private SettingPrefs(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SettingPrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SettingPrefs(context);
        }
        return instance;
    }

    public int getWakeUpVolunteerScore() {
        // Returns 0 when no score has been stored; the same default applies to the subject.
        return prefs.getInt("wake_up_volunteer_score", 0);
    }

    /**
     * 省份名称
     */
    public String getWakeUpVolunteerProvince() {
        // Unset provinces come back as an empty string rather than null.
        return prefs.getString("wake_up_volunteer_province", "");
    }

    public int getWakeUpVolunteerSubject() {
        return prefs.getInt("wake_up_volunteer_subject", 0);
    }
}
