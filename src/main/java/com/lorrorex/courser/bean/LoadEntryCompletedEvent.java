/*
 * Reports the end of an entry-config load along with its LoadDataType. The short build passes null
 * data, and neither factory fills eventKey.
 */
package com.lorrorex.courser.bean;

import com.lorrorex.courser.model.base.LoadDataType;
import com.lorrorex.courser.model.contact.EntryData;

/**
 * 入口配置加载完成；success为false时data为空
 */
public class LoadEntryCompletedEvent extends BaseEvent {

    public boolean success;

    public LoadDataType type;

    public EntryData data;

    public static LoadEntryCompletedEvent build(boolean success, LoadDataType type) {
        return build(success, type, null);
    }

    /**
     * The shorter overload routes here with null data, so each instance is assigned in one place.
     */
    public static LoadEntryCompletedEvent build(boolean success, LoadDataType type, EntryData data) {
        LoadEntryCompletedEvent event = new LoadEntryCompletedEvent();
        event.success = success;
        event.type = type;
        event.data = data;
        return event;
    }
}
