package com.lorrorex.courser.activity.cafe;

import android.view.View;

import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.courser.view.shared.PageTitleBar;

/**
 * Switches tabs and shows the message head bar only on tab 1.
 */
class MyCafeMessagePageTitleListener implements PageTitleBar.PageTitleListener {
    final MyCafeMessageActivity activity;

    MyCafeMessagePageTitleListener(MyCafeMessageActivity mycafemessageactivity) {
        this.activity = mycafemessageactivity;
    }

    @Override
    public void onTitleClick(int i) {
        activity.tabIndex = i;
        activity.viewPager.setCurrentItem(i, false);
        HeadBar headbar = activity.messageHeadBar;
        int visibility;
        if (i == 1)
            visibility = View.VISIBLE;
        else
            visibility = View.GONE;
        headbar.setVisibility(visibility);
    }
}
