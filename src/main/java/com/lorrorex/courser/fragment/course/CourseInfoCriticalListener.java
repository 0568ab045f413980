/*
 * Drives the dislike button through the FavoriteView callbacks. The button and its label are
 * disabled when the request starts and stay disabled on success, while the course is marked and
 * its count raised. On failure a toast is shown and both are enabled again.
 */
package com.lorrorex.courser.fragment.course;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.shared.FavoriteView;
import com.lorrorex.ra.R;

class CourseInfoCriticalListener implements FavoriteView.FavoriteCallback {
    final CourseInfoFragment fragment;

    CourseInfoCriticalListener(CourseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.criticalButton.setEnabled(false);
        fragment.criticalText.setEnabled(false);
    }

    @Override
    public void onSuccess() {
        if(fragment.course != null) {
            fragment.course.criticaled = true;
            fragment.criticalButton.setEnabled(false);
            fragment.criticalText.setEnabled(false);
            ToastManager.getInstance().showToast(fragment.getHostActivity(), R.string.course_main_dialog_unlike_success);
            CourserApplication.getAnalytics().onEvent("VideoRate-");
            // The pre-increment stores the new count in the course before passing it on, so a
            // count of 4 becomes 5 in both places.
            fragment.updateCriticalCount(++fragment.course.user_critical);
        }
    }

    @Override
    public void onFailure() {
        ToastManager.getInstance().showToast(fragment.getHostActivity(), R.string.course_main_dialog_unlike_failed);
        fragment.criticalButton.setEnabled(true);
        fragment.criticalText.setEnabled(true);
    }
}
