/*
 * Handles editor actions from a chat text field. The Done action hides the owning fragment's
 * keyboard, and every other action goes unhandled.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The fragment whose keyboard is hidden, set once in the constructor.
 */
class ChatEditorActionListener implements TextView.OnEditorActionListener {
    final ChatBaseFragment fragment;

    ChatEditorActionListener(ChatBaseFragment chatbasefragment) {
        fragment = chatbasefragment;
    }

    @Override
    public boolean onEditorAction(TextView textview, int actionId, KeyEvent keyevent) {
        switch (actionId) {
            // Done hides the keyboard and consumes the event; other actions pass through.
            case EditorInfo.IME_ACTION_DONE:
                fragment.hideKeyboard();
                return true;

            default:
                return false;
        }
    }
}
