/*
 * Event that wraps any Object payload, which is read back only through getData; build also sets
 * the inherited eventKey.
 */
package com.lorrorex.courser.bean;

public class AddDataEvent extends BaseEvent {
    private Object data;

    public AddDataEvent(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public static AddDataEvent build(String eventKey, Object data) {
        AddDataEvent addDataEvent = new AddDataEvent(data);
        addDataEvent.eventKey = eventKey;
        return addDataEvent;
    }

}
