package com.lorrorex.courser.activity.cafe;

import android.view.View;

import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.courser.view.shared.PageTitleBar;

/**
 * Title-bar tap handler for MyCafeMessageActivity. It stores the tab, moves the pager without
 * animation, and shows the message head bar only on tab 1.
 */
class MyCafeMessagePageTitleListener implements PageTitleBar.PageTitleListener {
    final MyCafeMessageActivity activity;

    MyCafeMessagePageTitleListener(MyCafeMessageActivity mycafemessageactivity) {
        this.activity = mycafemessageactivity;
    }

    @Override
    public void onTitleClick(int index) {
        activity.tabIndex = index;
        activity.viewPager.setCurrentItem(index, false);
        HeadBar headbar = activity.messageHeadBar;
        int visibility;
        // Tab 1 gets VISIBLE and any other index gets GONE, which also frees the bar's layout
        // space. The head bar's Right action can therefore only be tapped while tab 1 is shown.
        if (index == 1)
            visibility = View.VISIBLE;
        else
            visibility = View.GONE;
        headbar.setVisibility(visibility);
    }
}
