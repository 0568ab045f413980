package com.lorrorex.courser.activity.cafe;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.view.shared.PageTitleBar;

/**
 * Tab taps store the index in the static currentTab and in the activity, then switch pages.
 */
class MyCafeHousePageTitleListener implements PageTitleBar.PageTitleListener {
    final MyCafeHouseActivity activity;

    MyCafeHousePageTitleListener(MyCafeHouseActivity mycafehouseactivity) {
        this.activity = mycafehouseactivity;
    }

    @Override
    public void onTitleClick(int i) {
        MyCafeHouseActivity.currentTab = i;
        activity.tabIndex = i;
        // Switches without animation.
        activity.viewPager.setCurrentItem(i, false);
        // Only tab 1 is tracked here, under "MyFavorite".
        if (i == 1) {
            CourserApplication.getAnalytics().onEvent("MyFavorite");
        }
    }
}
