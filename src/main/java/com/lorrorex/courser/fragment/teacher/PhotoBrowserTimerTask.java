/*
 * Runs on the Timer's background thread and only sets the fragment's timerFinished flag. The
 * fragment has to read that flag itself, because nothing else is notified.
 */
package com.lorrorex.courser.fragment.teacher;

import java.util.TimerTask;

class PhotoBrowserTimerTask extends TimerTask {
    final TeacherPhotoBrowserFragment fragment;

    PhotoBrowserTimerTask(TeacherPhotoBrowserFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        fragment.timerFinished = true;

    }
}
