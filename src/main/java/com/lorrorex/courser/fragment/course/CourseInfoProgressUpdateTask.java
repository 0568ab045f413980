package com.lorrorex.courser.fragment.course;

/**
 * Applies one progress value to the download button.
 */
class CourseInfoProgressUpdateTask implements Runnable {
    final CourseInfoDownloadProgressListener outer;
    final int progress;

    CourseInfoProgressUpdateTask(CourseInfoDownloadProgressListener outer, int progress) {
        this.outer = outer;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Only refresh the button on every fifth percent
        if (progress % 5 == 0) {
            outer.outer.fragment.downloadButton.setProgress(progress);
        }
    }
}
