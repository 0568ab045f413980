/*
 * Switches the course screen from the video layout to the text layout, enters text mode, passes
 * the input field to the activity's expand handler and logs vd_exp_txt.
 */
package com.lorrorex.courser.activity.course;

import android.view.View;

import com.lorrorex.courser.CourserApplication;

class TextExpandClickListener implements View.OnClickListener {
    TextExpandClickListener(CourseMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.videoModeLayout.setVisibility(View.GONE);
        activity.textModeLayout.setVisibility(View.VISIBLE);
        activity.enterTextMode();
        activity.onTextExpandClick(activity.inputEditText);
        CourserApplication.getAnalytics().onEvent("vd_exp_txt");
    }

    final CourseMainActivity activity;
}
