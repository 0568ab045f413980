/*
 * Holds only a static reference, which the static reset sets to null.
 */
package com.lorrorex.courser.model;

/**
 * 直播课列表；退出登录时清空
 */
public class LiveCoursesModel {

    private static LiveCoursesModel instance;

    public static void reset() {
        instance = null;
    }
}
