/*
 * Keeps the title bar's selected tab in step with the view pager when the user swipes; scroll
 * progress and scroll state are ignored.
 */
package com.lorrorex.courser.activity.mylexue;

import android.support.v4.view.ViewPager;

class LearningPlanPageChangeListener implements ViewPager.OnPageChangeListener {

    final MyLearningPlanActivity activity;

    LearningPlanPageChangeListener(MyLearningPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The pager position is used directly as the tab index, so tabs and pages must be in the
        // same order.
        activity.pageTitleBar.setCurrentTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
