/*
 * Runnable that reads the signed-in user's stored messages through NewMsgDBUtils and hands the
 * list to MyMessageActivity.onMessagesLoaded.
 */
package com.lorrorex.courser.activity.cafe;

import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.MessageLocal;
import com.lorrorex.courser.util.NewMsgDBUtils;

import java.util.List;

class MyMessageLoadRunnable implements Runnable {
    final MyMessageActivity activity;

    MyMessageLoadRunnable(MyMessageActivity mymessageactivity) {
        this.activity = mymessageactivity;
    }

    @Override
    public void run() {

        try {
            // The query takes the user id with 0 and null as its other arguments.
            List<MessageLocal> messages = NewMsgDBUtils.getMessageLocal(SignInUser.getInstance().getUserId(), 0, null);
            activity.onMessagesLoaded(messages);
        } catch (Exception exception) {
            // Any exception from the query or from onMessagesLoaded is printed and swallowed, so
            // the activity then gets no callback at all.
            exception.printStackTrace();
        }
    }
}
