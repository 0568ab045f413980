package io.rong.imlib.model;

/**
 * Stand-in for the IM SDK's conversation (the SDK can't be had here): only its types.
 */
public class Conversation {

    public enum ConversationType {
        PRIVATE, CHATROOM
    }
}
