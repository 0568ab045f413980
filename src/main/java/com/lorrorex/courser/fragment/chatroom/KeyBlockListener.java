/*
 * Dialog key listener that consumes every key, including back, by returning true, so no key press
 * reaches the dialog's own handling.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.content.DialogInterface;
import android.view.KeyEvent;

class KeyBlockListener implements DialogInterface.OnKeyListener {
    final ChatroomFragment fragment;

    KeyBlockListener(ChatroomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return true;
    }
}
