/*
 * Server response that wraps a page of chat messages inside result.msgs.content, with helpers that
 * merge further pages into the list it holds. Newer messages go to the end and older ones to the
 * front. Each merge skips any message whose msg_id is already present, because Message equality
 * compares msg_id.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class MessagesData extends ContractBase {

    public Result result;

    public class Result {
        public MessagesWrapper msgs;
    }

    public class MessagesWrapper {
        public int teacher_id;
        public List<Message> content;
        public ImageInfo teacher_avatar_url;
        public String title;
    }

    /**
     * A null or empty list leaves result untouched, so a list held before survives.
     */
    public void setMessages(List<Message> temp) {
        if (temp != null && temp.size() != 0) {
            result = new Result();
            result.msgs = new MessagesWrapper();
            result.msgs.content = temp;
        }
    }

    public List<Message> getMessages() {
        return this.result == null || this.result.msgs == null ? null : this.result.msgs.content;
    }

    /**
     * When nothing is held, the incoming result object is adopted as it is, so both instances then
     * share one list.
     */
    public void addNewMessages(MessagesData messagesData) {
        if (messagesData != null) {
            if (this.result == null || this.result.msgs == null || this.result.msgs.content == null || this.result.msgs.content.size() == 0) {
                this.result = messagesData.result;
            } else {
                List<Message> list = messagesData.getMessages();
                if (list == null)
                    return;
                for (Message m : list) {
                    if (!this.result.msgs.content.contains(m)) {
                        this.result.msgs.content.add(m);
                    }
                }
            }
        }
    }

    public void addLastMessages(MessagesData messagesData) {
        if (messagesData != null) {
            List<Message> list = messagesData.getMessages();
            if (list == null || list.size() == 0)
                return;

            if (this.result == null || this.result.msgs == null || this.result.msgs.content == null || this.result.msgs.content.size() == 0) {
                this.result = messagesData.result;
            } else {
                // Each older message is inserted at index 0 in turn. An incoming page A, B
                // therefore ends up as B, A ahead of the existing messages.
                for (Message m : list) {
                    if (!this.result.msgs.content.contains(m)) {
                        this.result.msgs.content.add(0, m);
                    }
                }
            }
        }
    }

    public int getCurrentSize() {
        return getMessages() == null ? 0 : getMessages().size();
    }


    /**
     * Empties the list in place. A list adopted from another instance is emptied there too.
     */
    public void clear() {
        if (getMessages() != null) {
            getMessages().clear();
        }
    }
}
