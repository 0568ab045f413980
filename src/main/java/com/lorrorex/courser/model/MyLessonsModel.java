/*
 * Holds only a static reference, which the static reset sets to null.
 */
package com.lorrorex.courser.model;

/**
 * 我参与的直播课；退出登录时清空
 */
public class MyLessonsModel {

    private static MyLessonsModel instance;

    public static void reset() {
        instance = null;
    }
}
