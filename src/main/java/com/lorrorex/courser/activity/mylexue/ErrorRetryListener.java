/*
 * Reloads the invited web page when the user taps retry on the error view.
 */
package com.lorrorex.courser.activity.mylexue;

import com.lorrorex.courser.view.shared.error.BaseErrorView;

class ErrorRetryListener implements BaseErrorView.ErrorRetryCallback {

    final InvitedWebViewActivity activity;

    ErrorRetryListener(InvitedWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        activity.reload();
    }
}
