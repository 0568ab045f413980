/*
 * Reacts to taps on the teacher page's title tabs. It maps the tapped position through the
 * activity's tabPositions list to a tab id, switches to that tab if it differs from the current
 * one, and logs an analytics event named for tabs 0 to 3.
 */
package com.lorrorex.courser.activity.teacher;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.view.shared.PageTitleBar;

class TeacherMainPageSelectListener implements PageTitleBar.OnTabSelectedListener {

    final TeacherMainActivity activity;

    TeacherMainPageSelectListener(TeacherMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTitleClick(int position) {
        // Tapping the tab that is already selected does nothing, so no tab switch or analytics
        // event is repeated. Ids outside 0–3 still switch tabs but log nothing.
        if (activity.selectedTab != activity.tabPositions.get(position)) {
            activity.selectedTab = activity.tabPositions.get(position);
            activity.selectTab(activity.selectedTab);

            switch (activity.selectedTab) {
                case 0:
                    CourserApplication.getAnalytics().onEvent("TeacherFile");
                    break;

                case 1:
                    CourserApplication.getAnalytics().onEvent("Moments");
                    break;

                case 2:
                    CourserApplication.getAnalytics().onEvent("PictureAlbumone");
                    break;

                case 3:
                    CourserApplication.getAnalytics().onEvent("FansList");
                    break;

                default:
                    break;
            }
        }
    }
}
