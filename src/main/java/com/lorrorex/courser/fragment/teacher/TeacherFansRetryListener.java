/*
 * Connects the error view's retry callback to the fans list fragment, so pressing retry calls the
 * fragment's reload.
 */
package com.lorrorex.courser.fragment.teacher;

import com.lorrorex.courser.view.shared.error.BaseErrorView;

class TeacherFansRetryListener implements BaseErrorView.ErrorRetryCallback {
    final TeacherFansListFragment fragment;

    TeacherFansRetryListener(TeacherFansListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.reload();
    }
}
