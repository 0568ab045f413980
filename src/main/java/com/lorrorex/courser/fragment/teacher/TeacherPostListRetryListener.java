/*
 * Connects the error view's retry callback to the post list fragment, so pressing retry calls the
 * fragment's reload.
 */
package com.lorrorex.courser.fragment.teacher;

import com.lorrorex.courser.view.shared.error.BaseErrorView;

class TeacherPostListRetryListener implements BaseErrorView.ErrorRetryCallback {
    final TeacherPostListFragment fragment;

    TeacherPostListRetryListener(TeacherPostListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.reload();
    }
}
