/*
 * Holds only a static reference, which the static reset sets to null.
 */
package com.lorrorex.courser.model;

/**
 * 我的帖子；退出登录时清空
 */
public class MyPostModel {

    private static MyPostModel instance;

    public static void reset() {
        instance = null;
    }
}
