/*
 * Click handler for a home live-course card that logs a recommendation event and opens the live
 * course on the tapped side.
 */
package com.lorrorex.courser.view.course;

import android.view.View;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.ra.R;

class LiveCourseClickListener implements View.OnClickListener {

    final HomeLiveCourseCardItem item;
    LiveCourseClickListener(HomeLiveCourseCardItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        // Logged on every click, before the id check, so even an unmatched id counts as an event.
        CourserApplication.getAnalytics().onEvent("LiveRecommend");

        switch (v.getId()) {
            case R.id.view_course_homecoursecard_left:
                // The side's course is passed to openLiveCourse here without a null check.
                item.openLiveCourse(item.leftCourse);
                break;
            case R.id.view_course_homecoursecard_right:
                item.openLiveCourse(item.rightCourse);
                break;
        }
    }

}
