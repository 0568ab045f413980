/*
 * Runnable that sizes the fragment's list view from its children and only then makes the list
 * container visible, so the list appears after its height is set.
 */
package com.lorrorex.courser.fragment.course;

import android.view.View;

import com.lorrorex.courser.util.AppUtils;

class CourseInfoListLayoutTask implements Runnable {
    final CourseInfoFragment fragment;

    CourseInfoListLayoutTask(CourseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AppUtils.setListViewHeightBasedOnChildren(fragment.listView);
        fragment.listLayout.setVisibility(View.VISIBLE);
    }
}
