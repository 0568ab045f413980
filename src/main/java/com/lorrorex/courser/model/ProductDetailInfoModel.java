/*
 * Holds only a static reference, which the static reset sets to null.
 */
package com.lorrorex.courser.model;

/**
 * 商品详情；退出登录时清空
 */
public class ProductDetailInfoModel {

    private static ProductDetailInfoModel instance;

    public static void reset() {
        instance = null;
    }
}
