/*
 * Callback for upload progress: bytes written so far, the body's total length and whether the two
 * match.
 */
package com.lorrorex.courser.activity.myprogress;

public interface UploadProgressListener {

	void onProgress(long bytesWritten, long contentLength, boolean done);
}
