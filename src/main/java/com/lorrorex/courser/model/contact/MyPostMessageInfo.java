/*
 * Paged list of post messages with msg_total as the overall count. getTotalCount and
 * getCurrentSize let a caller compare how many messages exist with how many are loaded, addMore
 * merges a further page, and clear empties the list for a reload.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

public class MyPostMessageInfo extends ContractBase {

    public int msg_total;
    public List<MyPostMessageData> msgs;

    public int getMsgTotal() {
        return msg_total;
    }

    public void setMsgTotal(int msg_total) {
        this.msg_total = msg_total;
    }

    public List<MyPostMessageData> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<MyPostMessageData> msgs) {
        this.msgs = msgs;
    }

    /**
     * Returns the same value as getMsgTotal, giving this class the same
     * getTotalCount/getCurrentSize pair as the other paged data classes.
     */
    public int getTotalCount() {
        return msg_total;
    }

    public int getCurrentSize() {
        return msgs == null ? 0 : msgs.size();
    }

    public void addMore(MyPostMessageInfo moreData) {
        do {
            if (moreData == null || moreData.msgs == null) {
                break;
            }
            // When nothing is loaded, the incoming list object is adopted as is and shared with
            // moreData.
            if (msgs == null || msgs.size() == 0) {
                msgs = moreData.msgs;
                break;
            }
            for (MyPostMessageData post : moreData.msgs) {
                // MyPostMessageData overrides only toString here, so whether a message counts as a
                // duplicate depends on the equals it inherits through ContractBase.
                if (msgs.contains(post)) {
                    continue;
                }
                msgs.add(post);
            }
        } while (false);
    }

    public void clear() {
        if (msgs != null) {
            msgs.clear();
        }
    }
}
