/*
 * Passes a click on the attached view straight to the browser fragment's onActionClick.
 */
package com.lorrorex.courser.fragment.teacher;

import android.view.View;

class BrowserClickListener implements View.OnClickListener {
    final TeacherPhotoBrowserFragment fragment;

    BrowserClickListener(TeacherPhotoBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.onActionClick();
    }
}
