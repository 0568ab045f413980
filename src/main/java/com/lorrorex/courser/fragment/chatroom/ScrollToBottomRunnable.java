/*
 * Jumps the message list to its end and clears the unread state, hiding the scroll-to-bottom
 * button and the new-message tip. Nothing happens once the fragment is inactive.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.view.View;

class ScrollToBottomRunnable implements Runnable {
    final ChatroomFragment fragment;

    ScrollToBottomRunnable(ChatroomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.isActive) {
            // Header and footer rows count as list positions. For example, 10 messages with one
            // header and one footer give a selection of 11.
            int selection = fragment.chatAdapter.getCount() - 1 + fragment.messageListView.getFooterViewsCount() + fragment.messageListView.getHeaderViewsCount();
            fragment.messageListView.setSelection(selection);
            fragment.isAtBottom = true;
            fragment.hasUnreadMessage = false;
            fragment.scrollBottomButton.setVisibility(View.GONE);
            fragment.newMessageTip.setVisibility(View.GONE);
        }
    }
}
