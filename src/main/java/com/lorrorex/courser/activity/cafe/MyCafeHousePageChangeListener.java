/*
 * Pager listener for MyCafeHouseActivity that keeps the title bar on the selected page. It logs
 * analytics for pages 0 and 1 and clears unread chat state when page 1 opens.
 */
package com.lorrorex.courser.activity.cafe;

import android.support.v4.view.ViewPager;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.chat.ChatManager;

class MyCafeHousePageChangeListener implements ViewPager.OnPageChangeListener {
    final MyCafeHouseActivity activity;
    MyCafeHousePageChangeListener(MyCafeHouseActivity mycafehouseactivity) {
        this.activity = mycafehouseactivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Done first and for every position, so the tabs match even for pages past 1, which get no
        // other handling.
        activity.pageTitleBar.setCurrentTab(position);

        if(position == 0) {
            CourserApplication.getAnalytics().onEvent("MyPost");
        } else if(position == 1) {

            // Unread state is cleared only when some exists, and each time page 1 is selected.
            if (ChatManager.getInstance().hasUnreadMessage()) {
                ChatManager.getInstance().clearUnreadMessage();
            }

            CourserApplication.getAnalytics().onEvent("MyMessage");
        }
    }

}
