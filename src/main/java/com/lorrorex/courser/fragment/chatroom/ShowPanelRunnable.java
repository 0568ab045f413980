/*
 * Switches the bottom area to the tool panel by hiding the bottom bar, the extra panel and the
 * input row. It then schedules a scroll to the bottom and notifies the fragment through
 * onToolPanelShown.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.view.View;

import com.lorrorex.courser.CourserApplication;

class ShowPanelRunnable implements Runnable {
    final ChatroomFragment fragment;

    ShowPanelRunnable(ChatroomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.bottomBarLayout.setVisibility(View.GONE);
        fragment.extraPanel.setVisibility(View.GONE);
        fragment.toolPanel.setVisibility(View.VISIBLE);
        fragment.inputLayout.setVisibility(View.GONE);
        // Any pending scroll is replaced, so the scroll runs 300 ms after this call.
        CourserApplication.getMainHandler().removeCallbacks(fragment.scrollToBottomTask);
        CourserApplication.getMainHandler().postDelayed(fragment.scrollToBottomTask, 300);
        fragment.onToolPanelShown();
    }
}
