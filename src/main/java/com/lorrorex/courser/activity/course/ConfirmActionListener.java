/*
 * Dialog callback that runs the activity's confirmed action only when the Ok button is pressed;
 * every other button leaves the activity untouched.
 */
package com.lorrorex.courser.activity.course;

import com.lorrorex.courser.view.widget.ConfirmDialog;

class ConfirmActionListener implements ConfirmDialog.ConfirmListener {

    ConfirmActionListener(CourseMainActivity activity) {
        this.activity = activity;
    }

    public void onButtonClick(ConfirmDialog.DialogButton dialogbutton) {
        if (dialogbutton == ConfirmDialog.DialogButton.Ok) {
            activity.performConfirmedAction();
        }
    }

    final CourseMainActivity activity;
}
