package com.lorrorex.courser.activity.cafe;

import android.support.v4.view.ViewPager;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.chat.ChatManager;

/**
 * Keeps the title bar in step with swipes and logs which tab was shown.
 */
class MyCafeMessagePageChangeListener implements ViewPager.OnPageChangeListener {
    final MyCafeMessageActivity activity;
    MyCafeMessagePageChangeListener(MyCafeMessageActivity mycafemessageactivity) {
        this.activity = mycafemessageactivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        activity.pageTitleBar.setCurrentTab(i);

        if(i == 0) {
            CourserApplication.getAnalytics().onEvent("MyPost");
        } else if(i == 1) {

            // Opening tab 1 marks chat messages as read.
            if (ChatManager.getInstance().hasUnreadMessage()) {
                ChatManager.getInstance().clearUnreadMessage();
            }

            CourserApplication.getAnalytics().onEvent("MyMessage");
        }
    }

}
