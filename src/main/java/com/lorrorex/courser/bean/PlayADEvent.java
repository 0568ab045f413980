/*
 * Event that reports an ad playback state from PlayADStatus; build sets that state together with
 * an eventKey.
 */
package com.lorrorex.courser.bean;

public class PlayADEvent extends BaseEvent {
    public PlayADStatus playADStatus;
    public static PlayADEvent build(PlayADStatus playADStatus , String eventKey){
        PlayADEvent playADEvent = new PlayADEvent();
        playADEvent.playADStatus = playADStatus;
        playADEvent.eventKey = eventKey;
        return playADEvent;
    }

    public enum PlayADStatus{
        play,playErr,playFinish,playBack,playLink,playFull
    }
}
