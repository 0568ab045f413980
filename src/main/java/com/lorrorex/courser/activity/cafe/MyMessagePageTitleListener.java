package com.lorrorex.courser.activity.cafe;

import com.lorrorex.courser.view.shared.PageTitleBar;

/**
 * Title-bar tap handler that stores the index as MyMessageActivity.tabIndex and moves the pager
 * there without animation.
 */
class MyMessagePageTitleListener implements PageTitleBar.PageTitleListener {
    final MyMessageActivity activity;

    MyMessagePageTitleListener(MyMessageActivity mymessageactivity) {
        this.activity = mymessageactivity;
    }

    @Override
    public void onTitleClick(int index) {
        activity.tabIndex = index;
        activity.viewPager.setCurrentItem(index, false);
    }
}
