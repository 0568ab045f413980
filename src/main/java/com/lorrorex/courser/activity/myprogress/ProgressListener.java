/*
 * Callback for read progress: bytes read so far, total length and whether the transfer is done.
 */
package com.lorrorex.courser.activity.myprogress;

public interface ProgressListener {

	void onProgress(long bytesRead, long contentLength, boolean done);
}
