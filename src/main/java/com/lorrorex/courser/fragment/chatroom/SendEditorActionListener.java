/*
 * An editor action listener for a chatroom text field that leaves keyboard hiding to the owning
 * ChatroomFragment.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SendEditorActionListener implements TextView.OnEditorActionListener {
    /**
     * The fragment that owns the keyboard, held for the listener's lifetime.
     */
    final ChatroomFragment fragment;

    SendEditorActionListener(ChatroomFragment chatroomfragment) {
        fragment = chatroomfragment;
    }

    @Override
    public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent) {
        switch (actionId) {
            // Done hides the soft keyboard and consumes the event; other actions get default
            // handling.
            case EditorInfo.IME_ACTION_DONE:
                fragment.hideSoftKeyboard();
                return true;

            default:
                return false;
        }
    }
}
