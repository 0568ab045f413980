/*
 * Holds only a static reference, which the static reset sets to null.
 */
package com.lorrorex.courser.model;

/**
 * 已购买的已结束课程列表；退出登录时清空
 */
public class MyCompletedLessonsModel {

    private static MyCompletedLessonsModel instance;

    public static void reset() {
        instance = null;
    }
}
