package com.lorrorex.courser.activity.mylexue;

import android.support.v4.view.ViewPager;

/**
 * Keeps the title bar in step when the user swipes between pages.
 */
class LearningPlanPageChangeListener implements ViewPager.OnPageChangeListener {

    final MyLearningPlanActivity activity;

    LearningPlanPageChangeListener(MyLearningPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {
        activity.pageTitleBar.setCurrentTab(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
