/*
 * Click handler that hides the activity's tip view by setting it to GONE; a tip that is already
 * invisible or gone is left as it is.
 */
package com.lorrorex.courser.activity.teacher;

import android.view.View;

class TeacherMainTipDismissListener implements View.OnClickListener {

    final TeacherMainActivity activity;

    TeacherMainTipDismissListener(TeacherMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.tipView.getVisibility() == View.VISIBLE) {
            activity.tipView.setVisibility(View.GONE);
        }
    }
}
