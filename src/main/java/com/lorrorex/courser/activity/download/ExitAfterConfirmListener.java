/*
 * Button handler for the kicked-offline dialog in DownloadCourseActivity: whichever button is
 * pressed, it passes the activity to CourseNavigator.handleKickedOffline and then finishes it.
 */
package com.lorrorex.courser.activity.download;

import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.widget.ConfirmDialog;

class ExitAfterConfirmListener implements ConfirmDialog.ConfirmListener {
    final DownloadCourseActivity activity;

    ExitAfterConfirmListener(DownloadCourseActivity downloadCourseActivity) {
        this.activity = downloadCourseActivity;
    }

    @Override
    public void onButtonClick(ConfirmDialog.DialogButton button) {
        CourseNavigator.handleKickedOffline(this.activity);
        this.activity.finish();
    }
}
