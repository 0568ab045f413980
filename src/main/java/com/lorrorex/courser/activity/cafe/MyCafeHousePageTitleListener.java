package com.lorrorex.courser.activity.cafe;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.view.shared.PageTitleBar;

/**
 * Title-bar tap handler that stores the index and switches the pager to that page without
 * animation.
 */
class MyCafeHousePageTitleListener implements PageTitleBar.PageTitleListener {
    final MyCafeHouseActivity activity;

    MyCafeHousePageTitleListener(MyCafeHouseActivity mycafehouseactivity) {
        this.activity = mycafehouseactivity;
    }

    @Override
    public void onTitleClick(int index) {
        // Written both to the static currentTab and to the instance tabIndex, so both read the
        // same value after a tap.
        MyCafeHouseActivity.currentTab = index;
        activity.tabIndex = index;
        activity.viewPager.setCurrentItem(index, false);
        // Only a tap on index 1 logs "MyFavorite".
        if (index == 1) {
            CourserApplication.getAnalytics().onEvent("MyFavorite");
        }
    }
}
