package com.lorrorex.courser.activity.teacher;

import android.view.View;

class VideoListBackClickListener implements View.OnClickListener {

    final TeacherVideoListActivity activity;

    VideoListBackClickListener(TeacherVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The fragment handles back first, then the screen closes.
        activity.contentFragment.onBackPressed();
        activity.finish();
    }
}
