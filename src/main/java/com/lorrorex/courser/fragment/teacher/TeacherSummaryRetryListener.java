/*
 * Connects the error view's retry callback to the teacher summary fragment, so pressing retry
 * calls the fragment's reload.
 */
package com.lorrorex.courser.fragment.teacher;

import com.lorrorex.courser.view.shared.error.BaseErrorView;

class TeacherSummaryRetryListener implements BaseErrorView.ErrorRetryCallback {
    final TeacherSummaryInfoFragment fragment;

    TeacherSummaryRetryListener(TeacherSummaryInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.reload();
    }
}
