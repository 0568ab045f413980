/*
 * Pager listener for MyCafeMessageActivity that keeps the title bar on the selected page. It logs
 * "MyPost" on page 0 and "MyMessage" on page 1, and clears unread chat state on entering page 1.
 */
package com.lorrorex.courser.activity.cafe;

import android.support.v4.view.ViewPager;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.chat.ChatManager;

class MyCafeMessagePageChangeListener implements ViewPager.OnPageChangeListener {
    final MyCafeMessageActivity activity;
    MyCafeMessagePageChangeListener(MyCafeMessageActivity mycafemessageactivity) {
        this.activity = mycafemessageactivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Runs for every position, so pages past 1 still move the tab indicator even though
        // nothing else happens.
        activity.pageTitleBar.setCurrentTab(position);

        if(position == 0) {
            CourserApplication.getAnalytics().onEvent("MyPost");
        } else if(position == 1) {

            // Checked first so clearUnreadMessage runs only when unread state exists. It runs
            // again on each return to page 1.
            if (ChatManager.getInstance().hasUnreadMessage()) {
                ChatManager.getInstance().clearUnreadMessage();
            }

            CourserApplication.getAnalytics().onEvent("MyMessage");
        }
    }

}
