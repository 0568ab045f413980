/*
 * Holds only a static reference, which the static reset sets to null.
 */
package com.lorrorex.courser.model;

/**
 * 直播详情；退出登录时清空
 */
public class LiveDetailModel {

    private static LiveDetailModel instance;

    public static void reset() {
        instance = null;
    }
}
