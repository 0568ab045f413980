/*
 * Connects the error view's retry callback to the role video fragment, so pressing retry calls the
 * fragment's reload.
 */
package com.lorrorex.courser.fragment.teacher;

import com.lorrorex.courser.view.shared.error.BaseErrorView;

class TeacherRoleVideoRetryListener implements BaseErrorView.ErrorRetryCallback {
    final TeacherRoleVideoListFragment fragment;

    TeacherRoleVideoRetryListener(TeacherRoleVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.reload();
    }
}
