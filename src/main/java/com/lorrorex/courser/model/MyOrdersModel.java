/*
 * Holds only a static reference, which the static reset sets to null.
 */
package com.lorrorex.courser.model;

/**
 * 我的订单；退出登录时清空
 */
public class MyOrdersModel {

    private static MyOrdersModel instance;

    public static void reset() {
        instance = null;
    }
}
