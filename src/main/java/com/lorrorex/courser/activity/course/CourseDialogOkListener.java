/*
 * Confirm-dialog callback that, on Ok only, closes the dialog, marks the activity as confirmed and
 * allowed to continue, and then resumes the activity's flow.
 */
package com.lorrorex.courser.activity.course;

import com.lorrorex.courser.view.widget.ConfirmDialog;

class CourseDialogOkListener implements ConfirmDialog.ConfirmListener {
    CourseDialogOkListener(CourseMainActivity activity) {
        this.activity = activity;
    }

    public void onButtonClick(ConfirmDialog.DialogButton dialogbutton) {
        switch (dialogbutton) {
            case Ok:
                // The dialog is closed and both flags are set before continueAfterConfirm runs, so
                // that method already sees them as true.
                activity.closeConfirmDialog();
                activity.hasConfirmed = true;
                activity.allowContinue = true;
                activity.continueAfterConfirm();
                break;
        }

        return;
    }

    final CourseMainActivity activity;
}
