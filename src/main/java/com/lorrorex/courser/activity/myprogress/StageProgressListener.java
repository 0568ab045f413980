/*
 * Callback with separate hooks for request progress, response progress and completion, each given
 * a byte count, total length and done flag.
 */
package com.lorrorex.courser.activity.myprogress;

public interface StageProgressListener {

	void onRequestProgress(long bytes, long contentLength, boolean done);

	void onResponseProgress(long bytes, long contentLength, boolean done);

    void onCompleted(long bytes, long contentLength, boolean done);
}
