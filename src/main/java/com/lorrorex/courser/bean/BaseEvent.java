/*
 * Base for bus events; subclass factories set eventKey directly, and other code can use the
 * setter.
 */
package com.lorrorex.courser.bean;

/**
 * 事件总线事件基类，eventKey用来区分事件属于哪个界面或模型
 */
public class BaseEvent {

    public String eventKey;

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }
}
