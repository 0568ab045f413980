/*
 * Forwards download progress to the main thread by posting a progress update task for each
 * progress callback; status and state-change callbacks do nothing.
 */
package com.lorrorex.courser.fragment.course;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.download.DownloadListener;

class CourseInfoDownloadProgressListener implements DownloadListener {
    final CourseInfoDownloadClickListener clickListener;

    CourseInfoDownloadProgressListener(CourseInfoDownloadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onProgress(long downloaded, long total, int progress) {
        // Posting through the main handler means the button is only touched on the main thread.
        CourserApplication.getMainHandler().post(new CourseInfoProgressUpdateTask(this, progress));
    }

    @Override
    public void onStatus(int status) {

    }

    @Override
    public void onStateChanged(int progress, boolean file_done) {

    }
}
