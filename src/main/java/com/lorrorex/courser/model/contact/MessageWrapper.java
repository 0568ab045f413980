/*
 * Groups one conversation's messages under a single vid, stored in the message_wrapper table. It
 * holds an eager foreign collection of Message rows that point back to it through the vid column.
 * It also keeps a plain msgs list, which has no column and is what getFirstMessage searches.
 * Equality and hashing depend on vid alone.
 */
package com.lorrorex.courser.model.contact;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "message_wrapper")
public class MessageWrapper {
    @DatabaseField(id = true)
    public int vid;

    @DatabaseField
    @Expose
    public String user_id;

    /**
     * foreignAutoRefresh loads the whole ImageInfo row each time a wrapper is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    public ImageInfo teacher_avatar_url;

    @DatabaseField
    public int teacher_id;

    @DatabaseField
    public String title;

    @DatabaseField
    public int count;

    /**
     * Eager loading fills this collection on every query that returns a wrapper.
     */
    @Expose
    @ForeignCollectionField(eager = true)
    public ForeignCollection<Message> messages;

    public List<Message> msgs;

    /**
     * Walks msgs from the end and returns the last RECEIVE message. If there is none, it returns
     * the final element, and for a null or empty list it returns null. Example: directions SEND,
     * RECEIVE, SEND return the middle message.
     */
    public Message getFirstMessage() {
        if (msgs != null && msgs.size() > 0) {
            for (int i = (msgs.size() - 1); i >= 0; i--) {
                Message temp = msgs.get(i);
                if (temp != null && temp.getDirect() == Message.Direct.RECEIVE) {
                    return temp;
                }
            }

            return msgs.get(msgs.size() - 1);
        }

        return null;
    }

    public int getNewMessagesCount() {
        return this.count;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || !(o instanceof MessageWrapper))
            return false;

        MessageWrapper m = (MessageWrapper) o;
        return vid == m.vid;
    }

    @Override
    public int hashCode() {
        return vid;
    }

    @Override
    public String toString() {
        return "MessageWrapper [vid=" + vid + ", title=" + title + "]" + super.toString();
    }
}
