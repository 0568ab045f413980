/*
 * Tells the chat adapter that its data changed so the list redraws, and skips the call while no
 * adapter exists.
 */
package com.lorrorex.courser.fragment.chatroom;

class NotifyAdapterRunnable implements Runnable {
    final ChatroomFragment fragment;

    NotifyAdapterRunnable(ChatroomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.chatAdapter != null) {
            fragment.chatAdapter.notifyDataSetChanged();
        }
    }
}
