/*
 * Event that carries a red-dot state: a no-message flag, an index and an int type. build passes
 * all three to the constructor and returns the result. Afterwards the flag and the type can still
 * be changed through setters, while the index stays fixed.
 */
package com.lorrorex.courser.bean;

public class RedPointEvent extends BaseEvent {
    private boolean isHasNoMessage;
    private int index;
    private int type;

    public RedPointEvent(boolean isHasNoMessage, int index, int type) {
        this.isHasNoMessage = isHasNoMessage;
        this.index = index;
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public boolean isHasNoMessage() {
        return isHasNoMessage;
    }

    public void setHasNoMessage(boolean hasNoMessage) {
        isHasNoMessage = hasNoMessage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public static RedPointEvent build(boolean isHasNoMessage, int index, int type) {
        RedPointEvent event = new RedPointEvent(isHasNoMessage, index, type);
        event.isHasNoMessage = isHasNoMessage;
        event.index = index;
        event.type = type;
        return event;
    }
}
