/*
 * Download progress listener that writes each report to the log under the "TAG" tag, followed by a
 * separator line.
 */
package com.lorrorex.courser.activity.myprogress;

import android.util.Log;

class LogProgressListener implements ProgressListener {

    final MyProgressActivity activity;
    LogProgressListener(MyProgressActivity activity) {
        this.activity=activity;
    }

    @Override public void onProgress(long bytesRead, long contentLength, boolean done) {

        Log.e("TAG", "bytesRead:" + bytesRead);
        Log.e("TAG", "contentLength:" + contentLength);
        Log.e("TAG", "done:" + done);

        // A length of -1 means the size is unknown, so no percentage is logged; otherwise integer
        // division is used, e.g. 512 of 2048 bytes logs 25% done.
        if (contentLength != -1) {
            Log.e("TAG", (100 * bytesRead) / contentLength + "% done");
        }

        Log.e("TAG", "================================");
    }
}
