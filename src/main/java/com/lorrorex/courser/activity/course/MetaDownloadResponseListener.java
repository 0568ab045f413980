package com.lorrorex.courser.activity.course;

import com.android.volley.Response;

import java.io.File;

class MetaDownloadResponseListener implements Response.Listener {
    MetaDownloadResponseListener(CourseMainActivity activity, String s, String s1, int i) {
        this.activity = activity;
        prefix = s;
        name = s1;
        index = i;
    }

    public void onMetaFileDownloaded(File file) {
        activity.tryRemainingMetaFiles(prefix + activity.course.video_id + "_" + name + ".meta", index);
    }

    public void onResponse(Object obj) {
        onMetaFileDownloaded((File) obj);
    }

    final CourseMainActivity activity;

    final String prefix;

    final String name;

    final int index;
}
