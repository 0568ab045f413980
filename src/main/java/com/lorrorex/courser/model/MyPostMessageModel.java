/*
 * Holds only a static reference, which the static reset sets to null.
 */
package com.lorrorex.courser.model;

/**
 * 我的帖子消息；退出登录时清空
 */
public class MyPostMessageModel {

    private static MyPostMessageModel instance;

    public static void reset() {
        instance = null;
    }
}
