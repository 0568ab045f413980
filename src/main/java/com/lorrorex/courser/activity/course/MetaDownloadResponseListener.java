/*
 * When a meta file download succeeds, asks the activity to load the danmaku pack from a path built
 * from the prefix, video id and name, with the stored type.
 */
package com.lorrorex.courser.activity.course;

import com.android.volley.Response;

import java.io.File;

class MetaDownloadResponseListener implements Response.Listener<File> {
    MetaDownloadResponseListener(CourseMainActivity activity, String prefix, String name, int type) {
        this.activity = activity;
        this.prefix = prefix;
        this.name = name;
        this.type = type;
    }

    public void onMetaFileDownloaded(File file) {
        // The path is prefix + video_id + "_" + name + ".meta"; for example, prefix p/, id 42 and
        // name 3 give p/42_3.meta.
        activity.loadDanmakuPack(prefix + activity.course.video_id + "_" + name + ".meta", type);
    }

    public void onResponse(File response) {
        onMetaFileDownloaded(response);
    }

    final CourseMainActivity activity;

    final String prefix;

    final String name;

    final int type;
}
