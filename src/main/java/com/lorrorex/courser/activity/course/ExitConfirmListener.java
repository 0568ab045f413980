/*
 * The button value is never checked, so Ok, Cancel or any other choice leads to the same sign-in
 * navigation followed by finishing the course activity.
 */
package com.lorrorex.courser.activity.course;

import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.widget.ConfirmDialog;

/**
 * Opens sign-in and closes the activity on any dialog button
 */
class ExitConfirmListener implements ConfirmDialog.ConfirmListener {
    ExitConfirmListener(CourseMainActivity activity) {
        this.activity = activity;
    }

    public void onButtonClick(ConfirmDialog.DialogButton dialogbutton) {
        CourseNavigator.openSignIn(activity);
        activity.finish();
    }

    final CourseMainActivity activity;
}
