/*
 * One chat message, stored in the message table through ORMLite and ordered by creation time. The
 * numeric msg_type and direction columns are turned into the Type and Direct enums when read.
 * Unknown codes fall back to TXT and SEND. Equality and hashing use msg_id alone, which the list
 * merging in MessagesData relies on to skip duplicates. Each message points back to its
 * MessageWrapper through the vid foreign column.
 */
package com.lorrorex.courser.model.contact;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "message")
public class Message implements Comparable<Message> {
    public static enum Type {
        TXT(1), IMAGE(2), VOICE(3);
        private final int val;

        private Type(int val) {
            this.val = val;
        }

        public int getType() {
            return val;
        }

        /**
         * Searches the values one by one. An unmatched code such as 0 or 4 yields TXT rather than
         * null, so a bad stored code reads as text.
         */
        public static Type fromValue(int i) {
            Type[] types = Type.values();
            for (Type t : types) {
                if (t.getType() == i) {
                    return t;
                }
            }

            return Type.TXT;
        }
    }

    ;

    public static enum Direct {
        SEND(1), RECEIVE(2), JOINSTATUS(3);

        private final int val;

        private Direct(int v) {
            this.val = v;
        }

        public int getDirect() {
            return val;
        }

        public static Direct fromValue(int i) {
            Direct[] direct = Direct.values();
            for (Direct d : direct) {
                if (d.getDirect() == i)
                    return d;
            }

            return Direct.SEND;
        }
    }

    ;

    public static enum Status {
        CREATE, SUCCESS, INPROGRESS, FAIL
    }

    ;

    @DatabaseField(id = true)
    public int msg_id;

    /**
     * Only the wrapper's id is stored. Because foreignAutoRefresh is off, a loaded message's
     * wrapper has just that id filled in until it is refreshed.
     */
    @DatabaseField(foreign = true, columnName = "vid", foreignAutoRefresh = false)
    @Expose
    public MessageWrapper messageWrapper;

    @DatabaseField
    public long create_time;

    @DatabaseField
    public String msg_content;

    @DatabaseField
    public String msg_content_meta;

    @DatabaseField
    public int msg_type;

    @Expose
    @DatabaseField
    public String user_id;

    @DatabaseField
    public int direction;

    /**
     * Status has no database column, so a message read from the table starts again at CREATE.
     */
    @Expose
    public Status status = Status.CREATE;

    @Expose
    public String localFilePath;

    @Expose
    public boolean isAcked;

    public void setType(Type type) {
        msg_type = type.getType();
    }

    public Type getType() {
        return Type.fromValue(msg_type);
    }

    public Direct getDirect() {
        return Direct.fromValue(direction);
    }

    /**
     * Maps a null status to CREATE so that callers never receive null.
     */
    public Status getStatus() {
        return status == null ? Status.CREATE : status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || !(o instanceof Message))
            return false;

        Message m = (Message) o;
        return msg_id == m.msg_id;
    }

    @Override
    public int hashCode() {
        return msg_id;
    }

    @Override
    public String toString() {
        return "Message [msg_id=" + msg_id + ", msg_content=" + msg_content + "]" + super.toString();
    }

    @Override
    public int compareTo(Message next) {
        // Orders by create_time ascending, so times 5 and 9 give -1. A null argument returns 1,
        // which places null ahead of every message.
        return next == null ? 1 : (create_time < next.create_time ? -1 : (create_time == next.create_time ? 0 : 1)) ;
    }
}
