/*
 * Upload progress listener that logs bytes written, total length and the done flag on one line
 * joined by dashes, under the "log" tag.
 */
package com.lorrorex.courser.activity.myprogress;

import android.util.Log;

class LogUploadProgressListener implements UploadProgressListener {

    final MyProgressActivity activity;

    LogUploadProgressListener(MyProgressActivity activity) {
        this.activity = activity;
    }

    @Override public void onProgress(long bytesWritten, long contentLength, boolean done) {

        Log.e("log", bytesWritten + "-----" + contentLength + "-------" + done);
    }
}
