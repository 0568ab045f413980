package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

/**
 * Stand-in for the IM SDK's message (the SDK can't be had here): a content sent in a conversation
 * (a chat room, or privately: the target is then the other user). The object name is the content's
 * {@link MessageTag}.
 */
public class Message {

    private Conversation.ConversationType conversationType;

    private String targetId;

    private MessageContent content;

    public Message() {
    }

    public Message(Conversation.ConversationType conversationType, String targetId, MessageContent content) {
        this.conversationType = conversationType;
        this.targetId = targetId;
        this.content = content;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public String getObjectName() {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }
}
