package com.lorrorex.courser.model;

/**
 * 帖子详情；退出登录时清空
 */
public class CoffeeDetailModel {

    private static CoffeeDetailModel instance;

    public static synchronized CoffeeDetailModel getInstance() {
        if (instance == null) {
            instance = new CoffeeDetailModel();
        }
        return instance;
    }

    /**
     * 丢弃缓存的实例，下次getInstance重新创建
     */
    public void reset() {
        instance = null;
    }
}
