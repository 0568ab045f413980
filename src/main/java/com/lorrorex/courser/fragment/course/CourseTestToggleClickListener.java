/*
 * Shows the mark hint layout only for tests that are neither marked nor tested, hides it
 * otherwise, and logs the StartingTest analytics event; without loaded test info the tap does
 * nothing.
 */
package com.lorrorex.courser.fragment.course;

import android.view.View;

import com.lorrorex.courser.CourserApplication;

class CourseTestToggleClickListener implements View.OnClickListener {
    final CourseTestFragment fragment;

    CourseTestToggleClickListener(CourseTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.testInfo != null) {
            if (fragment.testInfo.marked || fragment.testInfo.tested) {
                fragment.markHintLayout(false);
            } else {
                fragment.markHintLayout(true);
            }
            CourserApplication.getAnalytics().onEvent("StartingTest");
        }
    }
}
