/*
 * Volley file-download callback that only tells the activity the danmaku index has arrived; the
 * downloaded File is not passed on.
 */
package com.lorrorex.courser.activity.course;

import com.android.volley.Response;

import java.io.File;

class MetaFileResponseListener implements Response.Listener<File> {
    MetaFileResponseListener(CourseMainActivity activity) {
        this.activity = activity;
    }

    public void onMetaDownloaded(File file) {
        activity.onDanmakuIndexDownloaded();
    }

    public void onResponse(File response) {
        onMetaDownloaded(response);
    }

    final CourseMainActivity activity;
}
