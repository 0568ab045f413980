/*
 * Scroll listener that keeps the selected tab's stored scroll position in step with the main
 * scroll view, and tells the activity when the user scrolls down past the end threshold.
 */
package com.lorrorex.courser.activity.teacher;

import android.view.ViewTreeObserver;

class TeacherMainScrollPositionListener implements ViewTreeObserver.OnScrollChangedListener {

    final TeacherMainActivity activity;

    TeacherMainScrollPositionListener(TeacherMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged() {
        int srcollY = activity.scrollView.getScrollY();
        int scrollThreshold = activity.detailViewHeight + activity.scrollView.getExScrollRange();

        activity.syncTabScroll(activity.selectedTab, srcollY);

        // Fires only while scrolling down. For example, a detail height of 800 plus an extra range
        // of 1200 gives 2000: moving from 1990 to 2005 triggers it, but moving from 2005 back to
        // 2001 does not.
        if (srcollY > activity.lastScrollY && srcollY >= scrollThreshold) {
            activity.onScrollToBottom();
        }

        activity.lastScrollY = srcollY;
    }
}
