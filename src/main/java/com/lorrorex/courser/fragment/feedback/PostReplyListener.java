/*
 * Settles a published reply into success or failure on the feedback fragment.
 */
package com.lorrorex.courser.fragment.feedback;

import android.content.Context;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.PublishPostReplyData;

/**
 * 发表回复结果响应
 */
class PostReplyListener implements Response.Listener<PublishPostReplyData> {
    final FeedbackFragment fragment;
    final Context context;

    PostReplyListener(FeedbackFragment fragment, Context context) {

        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onResponse(PublishPostReplyData result) {
        handlePublishReply(result);
    }

    public void handlePublishReply(PublishPostReplyData result) {
        // A null result skips every check and ends in onPostFailed(-1).
        if (result != null) {
            // When handleStatus returns true, the fragment enters PostFailed and a showing
            // progress dialog is closed; onPostFailed is not called.
            if (CommonResponseHandler
                    .handleStatus(context, result.status, result.error_info)) {
                this.fragment.updateState(FeedbackFragment.FeedbackState.PostFailed);
                if (this.fragment.progressDialog != null
                        && this.fragment.progressDialog.isShowing()) {
                    this.fragment.progressDialog.dismiss();
                }
                return;
            }
            // Success goes to onPostSucceeded with the whole result.
            if (result != null
                    && result.isSeccuss()) {
                this.fragment.onPostSucceeded(result);
                return;
            }
            // A non-success status is passed on as is. Example: status 500 calls
            // onPostFailed(500).
            if (result != null
                    && result.getStatus() != ContractBase.STATUS_SUCCESS) {
                this.fragment.onPostFailed(result.getStatus());
                return;
            }
        }
        // Also reached when isSeccuss is false although the status equals STATUS_SUCCESS.
        this.fragment.onPostFailed(-1);
    }
}
