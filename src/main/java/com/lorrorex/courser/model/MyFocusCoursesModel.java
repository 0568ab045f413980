/*
 * Holds only a static reference, which the static reset sets to null.
 */
package com.lorrorex.courser.model;

/**
 * 收藏的课程；退出登录时清空
 */
public class MyFocusCoursesModel {

    private static MyFocusCoursesModel instance;

    public static void reset() {
        instance = null;
    }
}
