/*
 * Response progress listener that ignores every report; downloadDocument passes it to the progress
 * interceptor, so reads still go through ProgressSource.
 */
package com.lorrorex.courser.activity.myprogress;

class NoopProgressListener implements ResponseProgressListener {

    final MyProgressActivity activity;
    NoopProgressListener(MyProgressActivity activity) {
        this.activity=activity;
    }

    @Override public void onProgress(long bytesWritten, long contentLength, boolean done) {}
}
