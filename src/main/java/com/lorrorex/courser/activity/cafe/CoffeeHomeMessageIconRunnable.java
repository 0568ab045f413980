/*
 * Runnable that sets the message icon from activity.hasNewMessage. It reads the flag when it runs,
 * so the flag must be set before this is posted, or the icon shows the old state.
 */
package com.lorrorex.courser.activity.cafe;

import com.lorrorex.ra.R;

class CoffeeHomeMessageIconRunnable implements Runnable {
    final CoffeeHomeActivity activity;

    CoffeeHomeMessageIconRunnable(CoffeeHomeActivity coffeehomeactivity) {
        this.activity = coffeehomeactivity;
    }

    @Override
    public void run() {
        if (activity.hasNewMessage) {
            activity.messageIcon.setImageResource(R.drawable.nav_new_message_icon_press_selector);
        } else {
            activity.messageIcon.setImageResource(R.drawable.nav_message_icon_press_selector);
        }
    }
}
