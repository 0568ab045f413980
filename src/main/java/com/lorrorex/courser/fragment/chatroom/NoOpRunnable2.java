/*
 * Runnable with an empty run method that keeps only a fragment reference.
 */
package com.lorrorex.courser.fragment.chatroom;

class NoOpRunnable2 implements Runnable {
    final ChatroomFragment fragment;

    NoOpRunnable2(ChatroomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
    }
}
