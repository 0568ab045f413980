/*
 * Drives the like button through the FavoriteView callbacks. The button and its label are disabled
 * when the request starts and stay disabled on success, while the course is marked praised and its
 * praise count raised. On failure a toast is shown and both are enabled again.
 */
package com.lorrorex.courser.fragment.course;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.shared.FavoriteView;
import com.lorrorex.ra.R;

class CourseInfoPraiseListener implements FavoriteView.FavoriteCallback {
    final CourseInfoFragment fragment;

    CourseInfoPraiseListener(CourseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.praiseButton.setEnabled(false);
        fragment.praiseText.setEnabled(false);
    }

    @Override
    public void onSuccess() {
        if(fragment.course != null) {
            fragment.course.praised = true;
            fragment.praiseButton.setEnabled(false);
            fragment.praiseText.setEnabled(false);
            ToastManager.getInstance().showToast(fragment.getHostActivity(), R.string.course_main_dialog_like_success);
            CourserApplication.getAnalytics().onEvent("VideoRate+");
            // The pre-increment stores the new count in the course before passing it on, so a
            // count of 9 becomes 10 in both places.
            fragment.updatePraiseCount(++ fragment.course.user_praise);
        }
    }

    @Override
    public void onFailure() {
        ToastManager.getInstance().showToast(fragment.getHostActivity(), R.string.course_main_dialog_like_failed);
        fragment.praiseButton.setEnabled(true);
        fragment.praiseText.setEnabled(true);
    }
}
