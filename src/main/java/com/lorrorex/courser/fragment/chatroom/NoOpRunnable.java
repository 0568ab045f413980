/*
 * Runnable whose run method does nothing; it only holds a reference to the fragment.
 */
package com.lorrorex.courser.fragment.chatroom;

class NoOpRunnable implements Runnable {
    final ChatroomFragment fragment;

    NoOpRunnable(ChatroomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
    }
}
