/*
 * Connects the error view's retry callback to the role fans fragment, so pressing retry calls the
 * fragment's reload.
 */
package com.lorrorex.courser.fragment.teacher;

import com.lorrorex.courser.view.shared.error.BaseErrorView;

class TeacherRoleFansRetryListener implements BaseErrorView.ErrorRetryCallback {
    final TeacherRoleFansListFragment fragment;

    TeacherRoleFansRetryListener(TeacherRoleFansListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.reload();
    }
}
