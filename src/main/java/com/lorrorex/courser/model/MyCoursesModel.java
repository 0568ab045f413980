/*
 * Holds only a static reference, which the static reset sets to null.
 */
package com.lorrorex.courser.model;

/**
 * 我的课程；退出登录时清空
 */
public class MyCoursesModel {

    private static MyCoursesModel instance;

    public static void reset() {
        instance = null;
    }
}
