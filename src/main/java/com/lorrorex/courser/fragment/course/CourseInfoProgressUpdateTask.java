/*
 * Runs on the main thread to push one download percentage to the course fragment's progress
 * button, which it reaches through the progress listener and its click listener.
 */
package com.lorrorex.courser.fragment.course;

class CourseInfoProgressUpdateTask implements Runnable {
    final CourseInfoDownloadProgressListener progressListener;
    final int progress;

    CourseInfoProgressUpdateTask(CourseInfoDownloadProgressListener progressListener, int progress) {
        this.progressListener = progressListener;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Only refresh the button on every fifth percent
        if (progress % 5 == 0) {
            // Only multiples of five get through, so 37 is skipped and 40 is shown; 100 also gets
            // through.
            progressListener.clickListener.fragment.downloadButton.setProgress(progress);
        }
    }
}
