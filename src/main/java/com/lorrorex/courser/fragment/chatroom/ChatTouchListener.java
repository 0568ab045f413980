/*
 * Touch listener for the chat input fields. It always returns false, so the touched view still
 * processes the event normally.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.view.MotionEvent;
import android.view.View;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.view.widget.ChatInputBar;

class ChatTouchListener implements View.OnTouchListener {
    final ChatroomFragment fragment;

    ChatTouchListener(ChatroomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the initial press acts.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The full-screen field notifies the fragment and switches the input bar to text mode
            // at once.
            if (v == fragment.fullScreenEditText) {
                fragment.onFullScreenInputTouched();
                if (fragment.inputBar != null) {
                    fragment.inputBar.setMode(ChatInputBar.MODE_TEXT);
                }
            } else {
                // Other views restart the fragment's inputTouchTask. Removing any pending run
                // first means several presses within 300 ms run it only once, 300 ms after the
                // last press.
                CourserApplication.getMainHandler().removeCallbacks(fragment.inputTouchTask);
                CourserApplication.getMainHandler().postDelayed(fragment.inputTouchTask, 300);
            }
        }
        return false;
    }
}
