/*
 * Callback for response read progress, as used by ProgressInterceptor and ProgressSource; same
 * shape as ProgressListener.
 */
package com.lorrorex.courser.activity.myprogress;

public interface ResponseProgressListener {

	void onProgress(long bytesRead, long contentLength, boolean done);
}
