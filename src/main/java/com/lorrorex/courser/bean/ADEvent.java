/*
 * Event that carries ad data; build sets the inherited eventKey and the ADData together in one
 * call.
 */
package com.lorrorex.courser.bean;

import com.lorrorex.courser.model.contact.ADData;

public class ADEvent extends BaseEvent {

    public ADData adData;

    public static ADEvent build(String eventKey, ADData adData) {
        ADEvent adEvent = new ADEvent();
        adEvent.eventKey = eventKey;
        adEvent.adData = adData;
        return adEvent;
    }
}
