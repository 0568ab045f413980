/*
 * Confirm-dialog callback that, on Ok, opens the system dialer prefilled with the stored phone
 * number; other buttons do nothing.
 */
package com.lorrorex.courser.activity.course;

import android.content.Intent;
import android.net.Uri;

import com.lorrorex.courser.view.widget.ConfirmDialog;

/**
 * DialActionListener used to start System dial
 */
class DialActionListener implements ConfirmDialog.ConfirmListener {

    DialActionListener(CourseMainActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    public void onButtonClick(ConfirmDialog.DialogButton dialogbutton) {
        switch (dialogbutton) {
            case Ok:
                // ACTION_DIAL only shows the number in the dialer; the user still has to place the
                // call.
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("" + phoneNumber)));
                break;
        }
    }

    final CourseMainActivity activity;

    final String phoneNumber;
}
