/*
 * Turns the help-feedback post result into one of three fragment outcomes.
 */
package com.lorrorex.courser.fragment.feedback;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.HelpFeedBackResultData;

class HelpFeedBackResponseListener implements Response.Listener<HelpFeedBackResultData> {
    final HelpFeedBackFragment fragment;

    HelpFeedBackResponseListener(HelpFeedBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(HelpFeedBackResultData result) {
        handleFeedbackResult(result);
    }

    public void handleFeedbackResult(HelpFeedBackResultData result) {
        // A null result, or a true return from handleStatus (called with 0, rpco and msg), sets
        // the PostFailed state. Only then is the progress dialog closed. The other two outcomes
        // leave the dialog as it is.
        if (result == null || CommonResponseHandler.handleStatus(fragment.getHostContext(), 0, result.rpco, result.msg)) {
            this.fragment.updateState(HelpFeedBackFragment.FeedBackState.PostFailed);
            // Checked for null and for being shown, so this works whether or not a dialog was ever
            // opened.
            if (this.fragment.progressDialog != null && this.fragment.progressDialog.isShowing()) {
                this.fragment.progressDialog.dismiss();
            }
        } else if (result != null && result.rpco == 200) {
            // Reached only when rpco is 200; any other rpco that handleStatus let through is shown
            // as the server's msg.
            this.fragment.onFeedbackPosted(result);
        } else {
            this.fragment.showError(result.msg);
        }
    }
}
