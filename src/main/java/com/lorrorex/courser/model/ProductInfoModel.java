/*
 * Holds only a static reference, which the static reset sets to null.
 */
package com.lorrorex.courser.model;

/**
 * 商品列表；退出登录时清空
 */
public class ProductInfoModel {

    private static ProductInfoModel instance;

    public static void reset() {
        instance = null;
    }
}
