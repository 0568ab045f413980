/*
 * Forwards a click on the post list's button to the fragment's onPostButtonClick and ignores the
 * view.
 */
package com.lorrorex.courser.fragment.teacher;

import android.view.View;

class TeacherPostListClickListener
    implements View.OnClickListener {
    final TeacherPostListFragment fragment;

    TeacherPostListClickListener(TeacherPostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onPostButtonClick();
    }
}
