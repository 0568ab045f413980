/*
 * Runnable that sets the fragment's list container to GONE, which removes it from layout.
 */
package com.lorrorex.courser.fragment.course;

import android.view.View;

class CourseInfoHideListTask implements Runnable {
    final CourseInfoFragment fragment;

    CourseInfoHideListTask(CourseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.listLayout.setVisibility(View.GONE);
    }
}
