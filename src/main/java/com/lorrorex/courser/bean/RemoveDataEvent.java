/*
 * Event that asks receivers to remove the item with a given int id; build also sets eventKey,
 * which the constructor alone does not.
 */
package com.lorrorex.courser.bean;

public class RemoveDataEvent extends BaseEvent {
    private int id;

    public int getId() {
        return id;
    }

    public RemoveDataEvent(int id) {
        this.id = id;
    }

    public static RemoveDataEvent build(String eventKey , int id) {
        RemoveDataEvent removeDataEvent = new RemoveDataEvent(id);
        removeDataEvent.eventKey = eventKey;
        return removeDataEvent;
    }
}
