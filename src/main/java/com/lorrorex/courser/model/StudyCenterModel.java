/*
 * reset discards the held instance so no state from the previous user remains in it.
 */
package com.lorrorex.courser.model;

/**
 * 学习中心；退出登录时清空
 */
public class StudyCenterModel {

    private static StudyCenterModel instance;

    public static void reset() {
        instance = null;
    }
}
