/*
 * Event that pairs a user profile with an action kind from FansEventType. Both values are set
 * once, through the constructor or build, and are read through getters.
 */
package com.lorrorex.courser.bean;

import com.lorrorex.courser.model.contact.UserProfile;

/**
 * memberTalk event
 */
public class FansEvent extends BaseEvent {

    private FansEventType type;
    private UserProfile fans;

    /**
     * Action kinds a FansEvent can report; build accepts any of them, and null too, without
     * checks.
     */
    public enum FansEventType {
        TLAK, KICK, BANUSER, GRANTED, REVOKED
    }

    public FansEvent(UserProfile fans, FansEventType type) {
        this.type = type;
        this.fans = fans;
    }

    public UserProfile getFans() {
        return fans;
    }

    public FansEventType getType() {
        return type;
    }


    public static FansEvent build(UserProfile fans, FansEventType type) {
        FansEvent event = new FansEvent(fans, type);
        return event;
    }
}
