/*
 * Pager listener for MyMessageActivity. It syncs the title bar, tells messageFragment when it
 * becomes shown or hidden through its visible hint and onVisibilityChanged, and logs analytics for
 * pages 0 and 1. messageFragment must be non-null here.
 */
package com.lorrorex.courser.activity.cafe;

import android.support.v4.view.ViewPager;

import com.lorrorex.courser.CourserApplication;

class MyMessagePageChangeListener implements ViewPager.OnPageChangeListener {
    final MyMessageActivity activity;
    MyMessagePageChangeListener(MyMessageActivity mymessageactivity) {
        this.activity = mymessageactivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.pageTitleBar.setCurrentTab(position);

        if(position == 0) {
            // The hint is set true before onVisibilityChanged, so the fragment sees itself as
            // visible when notified.
            activity.messageFragment.setUserVisibleHint(true);
            activity.messageFragment.onVisibilityChanged();
            CourserApplication.getAnalytics().onEvent("MyPost");
        } else if(position == 1) {
            // The fragment is notified only if it was visible, and before the hint turns false.
            // For example, paging 0→1→2 notifies at 1 but not at 2.
            if(activity.messageFragment.getUserVisibleHint()) activity.messageFragment.onVisibilityChanged();
            activity.messageFragment.setUserVisibleHint(false);
            CourserApplication.getAnalytics().onEvent("MyMessage");

        } else {
            if (activity.messageFragment.getUserVisibleHint()) activity.messageFragment.onVisibilityChanged();
            activity.messageFragment.setUserVisibleHint(false);
        }
    }

}
