/*
 * Event posted when a load finishes, carrying the key from BaseEvent and the way the load was
 * done.
 */
package com.lorrorex.courser.model.base;

import com.lorrorex.courser.bean.BaseEvent;

/**
 * 加载完成事件，带key和加载方式
 */
public class LoadDataCompletedEvent extends BaseEvent
{
    private LoadDataType type;

    /**
     * The factory sets both fields; an instance made with the plain constructor has a null type.
     */
    public static LoadDataCompletedEvent build(String eventKey, LoadDataType type)
    {
        LoadDataCompletedEvent event = new LoadDataCompletedEvent();
        event.eventKey = eventKey;
        event.type = type;
        return event;
    }

    public LoadDataType getType()
    {
        return type;
    }
}
