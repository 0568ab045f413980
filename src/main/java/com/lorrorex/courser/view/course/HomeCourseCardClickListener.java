/*
 * Click handler for a two-course home card that opens whichever side was tapped through
 * CourseNavigator.
 */
package com.lorrorex.courser.view.course;

import android.view.View;

import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

class HomeCourseCardClickListener implements View.OnClickListener {
    final HomeCourseCardItem item;

    HomeCourseCardClickListener(HomeCourseCardItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The side is chosen by view id. A side with no course, or a view with any other id, does
        // nothing.
        switch (v.getId()) {
            case R.id.view_course_homecoursecard_left:
                if (item.leftCourse != null) {
                    CourseNavigator.openCourse(item.getContext(), item.leftCourse);
                }
                break;
            case R.id.view_course_homecoursecard_right:
                if (item.rightCourse != null) {
                    CourseNavigator.openCourse(item.getContext(), item.rightCourse);
                }
                break;

        }
    }

}
