/*
 * Click handler that reloads TeacherMainActivity's data through reloadData, with no checks of its
 * own on the clicked view.
 */
package com.lorrorex.courser.activity.teacher;

import android.view.View;

class TeacherMainReloadClickListener implements View.OnClickListener {

    final TeacherMainActivity activity;

    TeacherMainReloadClickListener(TeacherMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.reloadData();
    }
}
