/*
 * hasNoMessage is set through the setter; there is no factory, and eventKey is not set here.
 */
package com.lorrorex.courser.bean;

/**
 * 消息列表已清空
 */
public class SetClearEvent extends BaseEvent {

    public boolean hasNoMessage;

    public void setHasNoMessage(boolean hasNoMessage) {
        this.hasNoMessage = hasNoMessage;
    }
}
