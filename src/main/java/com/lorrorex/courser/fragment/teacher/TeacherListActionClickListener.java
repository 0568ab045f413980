/*
 * When the attached view is clicked, opens the messages screen through CourseNavigator using the
 * fragment's host context.
 */
package com.lorrorex.courser.fragment.teacher;

import android.view.View;

import com.lorrorex.courser.view.CourseNavigator;

class TeacherListActionClickListener implements View.OnClickListener {
    final TeacherListMainFragment fragment;

    TeacherListActionClickListener(TeacherListMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onClick(View v) {
        CourseNavigator.openMessages(fragment.getHostContext());
    }
}
