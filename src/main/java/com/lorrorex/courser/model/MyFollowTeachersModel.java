/*
 * Holds only a static reference, which the static reset sets to null.
 */
package com.lorrorex.courser.model;

/**
 * 关注的老师；退出登录时清空
 */
public class MyFollowTeachersModel {

    private static MyFollowTeachersModel instance;

    public static void reset() {
        instance = null;
    }
}
