/*
 * Shows the bottom bar. Outside full screen it also swaps the tool panel for the text input,
 * schedules a scroll to the bottom and switches the input bar to text mode.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.view.View;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.view.widget.ChatInputBar;

class ShowListRunnable implements Runnable {
    final ChatroomFragment fragment;

    ShowListRunnable(ChatroomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.bottomBarLayout.setVisibility(View.VISIBLE);
        // In full screen, only the bottom bar changes.
        if (!fragment.isFullScreen()) {
            fragment.toolPanel.setVisibility(View.GONE);
            fragment.inputLayout.setVisibility(View.VISIBLE);
            // Removing first keeps a single pending scroll, which runs 300 ms after the latest
            // request.
            CourserApplication.getMainHandler().removeCallbacks(fragment.scrollToBottomTask);
            CourserApplication.getMainHandler().postDelayed(fragment.scrollToBottomTask, 300);
            if (fragment.inputBar != null) {
                fragment.inputBar.setMode(ChatInputBar.MODE_TEXT);
            }
        }
    }
}
