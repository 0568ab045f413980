package com.lorrorex.courser.activity.cafe;

import android.support.v4.view.ViewPager;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.chat.ChatManager;

/**
 * Keeps the title bar in step with swipes and logs which tab was shown.
 */
class MyCafeHousePageChangeListener implements ViewPager.OnPageChangeListener {
    final MyCafeHouseActivity activity;
    MyCafeHousePageChangeListener(MyCafeHouseActivity mycafehouseactivity) {
        this.activity = mycafehouseactivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        // Runs for every page, including ones with no tracking below.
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
