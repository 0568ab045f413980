/*
 * Hides the chat fragment's keyboard on any touch of its view. Returning false leaves the event to
 * the view's own handling.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.view.MotionEvent;
import android.view.View;

class BottomPanelTouchListener implements View.OnTouchListener {
    final ChatBaseFragment fragment;

    BottomPanelTouchListener(ChatBaseFragment chatbasefragment) {
        fragment = chatbasefragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        fragment.hideKeyboard();
        return false;
    }
}
