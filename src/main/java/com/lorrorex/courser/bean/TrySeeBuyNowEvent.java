/*
 * Event that carries only an eventKey, set through the inherited setEventKey in buildEvent.
 */
package com.lorrorex.courser.bean;

public class TrySeeBuyNowEvent extends BaseEvent {
    public static TrySeeBuyNowEvent buildEvent(String eventKey) {
        TrySeeBuyNowEvent event = new TrySeeBuyNowEvent();
        event.setEventKey(eventKey);
        return event;
    }

}
