/*
 * Holds only a static reference, which the static reset sets to null.
 */
package com.lorrorex.courser.model;

/**
 * 地址列表；退出登录时清空
 */
public class MyAddressModel {

    private static MyAddressModel instance;

    public static void reset() {
        instance = null;
    }
}
