/*
 * Sets the message icon to the new-message selector or the plain selector, based on the flag given
 * at construction. It changes a view, so it must run on the UI thread.
 */
package com.lorrorex.courser.fragment.teacher;

import com.lorrorex.ra.R;

class MessageIconUpdater implements Runnable {
    final TeacherListMainFragment fragment;
    final boolean hasNewMessage;

    MessageIconUpdater(TeacherListMainFragment fragment, boolean hasNewMessage) {
        this.fragment = fragment;
        this.hasNewMessage = hasNewMessage;
    }

    @Override public void run() {
        if (hasNewMessage) {
            fragment.messageIcon.setImageResource(R.drawable.nav_new_message_icon_press_selector);
        } else {
            fragment.messageIcon.setImageResource(R.drawable.nav_message_icon_press_selector);
        }
    }
}
