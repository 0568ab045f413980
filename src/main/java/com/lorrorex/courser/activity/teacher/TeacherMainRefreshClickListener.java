/*
 * Click handler that asks TeacherMainActivity to reload its data through reloadData; the clicked
 * view itself is not used.
 */
package com.lorrorex.courser.activity.teacher;

import android.view.View;

class TeacherMainRefreshClickListener implements View.OnClickListener {

    final TeacherMainActivity activity;

    TeacherMainRefreshClickListener(TeacherMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reloadData();
    }
}
