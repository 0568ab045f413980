/*
 * Starts the test when the start control is tapped and then logs the StartingTest analytics event,
 * so the event is recorded after startTest returns.
 */
package com.lorrorex.courser.fragment.course;

import android.view.View;

import com.lorrorex.courser.CourserApplication;

class CourseTestStartClickListener implements View.OnClickListener {
    final CourseTestFragment fragment;

    CourseTestStartClickListener(CourseTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.startTest();
        CourserApplication.getAnalytics().onEvent("StartingTest");
    }
}
