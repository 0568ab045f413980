/*
 * Handles a tap on a learning plan title tab. It records the tab as the current index, notifies
 * the live course fragment if that is the tapped page, and then moves the pager to it.
 */
package com.lorrorex.courser.activity.mylexue;

import android.support.v4.app.Fragment;

import com.lorrorex.courser.fragment.mylexue.StudyCenterLiveCourseFragment;
import com.lorrorex.courser.view.shared.PageTitleBar;

class LearningPlanPageListener implements PageTitleBar.PageTitleListener {

    final MyLearningPlanActivity activity;

    LearningPlanPageListener(MyLearningPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleClick(int seq) {
        activity.currentIndex = seq;
        Fragment fragment = activity.fragments.get(activity.currentIndex);
        if (fragment instanceof StudyCenterLiveCourseFragment) {
            ((StudyCenterLiveCourseFragment) fragment).onPageSelected();
        }
        // Passing false switches pages without the scroll animation.
        activity.viewPager.setCurrentItem(seq, false);
    }
}
