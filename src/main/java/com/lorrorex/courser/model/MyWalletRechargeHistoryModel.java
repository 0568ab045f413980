/*
 * Holds only a static reference, which the static reset method sets to null.
 */
package com.lorrorex.courser.model;

/**
 * 充值记录列表；退出登录时清空
 */
public class MyWalletRechargeHistoryModel {

    private static MyWalletRechargeHistoryModel instance;

    public static void reset() {
        instance = null;
    }
}
