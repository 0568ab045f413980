/*
 * Receives upload progress callbacks for help feedback and only logs them.
 */
package com.lorrorex.courser.fragment.feedback;

import android.util.Log;

import com.lorrorex.courser.activity.myprogress.UploadProgressListener;

class HelpFeedBackProgressListener implements UploadProgressListener {
    final HelpFeedBackFragment fragment;

    HelpFeedBackProgressListener(HelpFeedBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(long done, long total, boolean success) {
        // Writes done, total and the success flag at error log level; no UI state changes.
        Log.e("sssss", done + "-----" + total + "-----" + success);
    }
}
