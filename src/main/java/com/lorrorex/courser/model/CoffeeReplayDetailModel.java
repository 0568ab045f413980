/*
 * Lazily created singleton whose only state is its own static reference; getInstance rebuilds it
 * after reset.
 */
package com.lorrorex.courser.model;

/**
 * 帖子回复详情；退出登录时清空
 */
public class CoffeeReplayDetailModel {

    private static CoffeeReplayDetailModel instance;

    public static synchronized CoffeeReplayDetailModel getInstance() {
        if (instance == null) {
            instance = new CoffeeReplayDetailModel();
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
