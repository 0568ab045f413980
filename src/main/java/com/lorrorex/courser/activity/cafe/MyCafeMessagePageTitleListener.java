package com.lorrorex.courser.activity.cafe;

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
        // Android view visibility: 0 is VISIBLE and 8 is GONE.
        byte visibility;
        if (i == 1)
            visibility = 0;
        else
            visibility = 8;
        headbar.setVisibility(visibility);
    }
}
