/*
 * Event posted when a load fails. It carries the event key (a field inherited from BaseEvent), the
 * kind of load that failed and the exception that was raised.
 */
package com.lorrorex.courser.model.base;

import com.lorrorex.courser.bean.BaseEvent;

public class LoadDataErrorEvent extends BaseEvent
{
    private LoadDataType type;

    private Exception error;

    /**
     * The type value tells cache, refresh and load-more failures apart for subscribers that share
     * one event key.
     */
    public static LoadDataErrorEvent build(String eventKey, LoadDataType type, Exception error)
    {
        LoadDataErrorEvent event = new LoadDataErrorEvent();
        event.eventKey = eventKey;
        event.type = type;
        event.error = error;
        return event;
    }

    public LoadDataType getType()
    {
        return type;
    }

    public void setType(LoadDataType type)
    {
        this.type = type;
    }

    public Exception getError()
    {
        return error;
    }

    public void setError(Exception error)
    {
        this.error = error;
    }
}
