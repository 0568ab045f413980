/*
 * Reports the end of a banner load together with its LoadDataType. The two-argument build passes
 * null data for failed loads, and neither factory sets eventKey.
 */
package com.lorrorex.courser.bean;

import com.lorrorex.courser.model.base.LoadDataType;
import com.lorrorex.courser.model.contact.BannerData;

/**
 * Banner加载完成；success为false时data为空
 */
public class LoadBannerCompletedEvent extends BaseEvent {

    public boolean success;

    public LoadDataType type;

    public BannerData data;

    public static LoadBannerCompletedEvent build(boolean success, LoadDataType type) {
        return build(success, type, null);
    }

    /**
     * This is the only place the three public fields are assigned; the shorter overload delegates
     * here.
     */
    public static LoadBannerCompletedEvent build(boolean success, LoadDataType type, BannerData data) {
        LoadBannerCompletedEvent event = new LoadBannerCompletedEvent();
        event.success = success;
        event.type = type;
        event.data = data;
        return event;
    }
}
