/*
 * Routes the retry action of the shared error view back to the comment fragment, which reloads its
 * content when the user retries.
 */
package com.lorrorex.courser.fragment.course;

import com.lorrorex.courser.view.shared.error.BaseErrorView;

class CourseCommentRetryListener implements BaseErrorView.ErrorRetryCallback {
    final CourseCommentFragment fragment;

    CourseCommentRetryListener(CourseCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.reload();
    }
}
