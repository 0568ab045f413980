/*
 * Switches the course screen back to the video layout, moves the player into the portrait video
 * container, and schedules the activity's layout runnable.
 */
package com.lorrorex.courser.activity.course;

import android.view.View;

import com.lorrorex.courser.CourserApplication;

class VideoExpandClickListener implements View.OnClickListener {
    VideoExpandClickListener(CourseMainActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        activity.textModeLayout.setVisibility(View.GONE);
        activity.videoModeLayout.setVisibility(View.VISIBLE);
        activity.enterVideoMode();
        // The container is emptied before the player is added, so the player is its only child;
        // the player is then set to non-landscape and made visible.
        activity.videoContainer.removeAllViews();
        activity.videoContainer.addView(activity.videoPlayer);
        activity.videoPlayer.setLandscape(false);
        activity.videoPlayer.setVisibility(View.VISIBLE);
        // Removing pending callbacks first means repeated clicks leave a single layout pass, run
        // 300 ms after the last click.
        CourserApplication.getMainHandler().removeCallbacks(activity.videoLayoutRunnable);
        CourserApplication.getMainHandler().postDelayed(activity.videoLayoutRunnable, 300L);
        CourserApplication.getAnalytics().onEvent("vd_exp_btn");
    }

    final CourseMainActivity activity;
}
