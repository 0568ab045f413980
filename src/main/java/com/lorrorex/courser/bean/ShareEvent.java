/*
 * Event that carries a share result string and an eventKey, both set together through build.
 */
package com.lorrorex.courser.bean;

public class ShareEvent extends BaseEvent {

    public  String  result;

    public static ShareEvent build(String eventKey,String  result){
        ShareEvent shareEvent = new ShareEvent();
        shareEvent.eventKey=eventKey;
        shareEvent.result = result;
        return shareEvent;
    }
}
