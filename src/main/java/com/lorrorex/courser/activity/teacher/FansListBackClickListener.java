/*
 * Click handler for the back area of TeacherFansListActivity: it lets the content fragment run its
 * onBackPressed handling first, and then finishes the activity.
 */
package com.lorrorex.courser.activity.teacher;

import android.view.View;

class FansListBackClickListener implements View.OnClickListener {

    final TeacherFansListActivity activity;

    FansListBackClickListener(TeacherFansListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.contentFragment.onBackPressed();
        activity.finish();
    }
}
