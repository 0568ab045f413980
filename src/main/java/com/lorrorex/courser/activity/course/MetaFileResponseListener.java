package com.lorrorex.courser.activity.course;

import com.android.volley.Response;

import java.io.File;

class MetaFileResponseListener implements Response.Listener {
    MetaFileResponseListener(CourseMainActivity activity) {
        this.activity = activity;
    }

    public void onMetaDownloaded(File file) {
        activity.onDanmakuIndexDownloaded();
    }

    public void onResponse(Object response) {
        onMetaDownloaded((File) response);
    }

    final CourseMainActivity activity;
}
