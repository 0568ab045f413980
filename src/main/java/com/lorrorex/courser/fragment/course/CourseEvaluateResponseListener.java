/*
 * Processes the server reply to an evaluation post. The reply first goes to the shared status
 * handler, and only when that handler returns false is the success flag checked, leading to the
 * success dialog or an error display. When the handler returns true, the fragment shows a timeout
 * dialog in the failed state and closes any progress dialog still showing.
 */
package com.lorrorex.courser.fragment.course;

import android.content.Context;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.CourseEvaluateReplyData;

class CourseEvaluateResponseListener implements Response.Listener<CourseEvaluateReplyData> {
    final CourseEvaluateFragment fragment;
    final Context context;

    CourseEvaluateResponseListener(CourseEvaluateFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onResponse(CourseEvaluateReplyData reply) {
        handleReply(reply);
    }

    public void handleReply(CourseEvaluateReplyData data) {
        if (data == null || !CommonResponseHandler.handleStatus(context, data.status, data.error_info)) {
            if (data == null || !data.isSeccuss()) {
                // A null reply, or a failed reply whose status still equals the success code, has
                // no usable error code, so -1 is shown instead.
                if (data == null || data.getStatus() == ContractBase.STATUS_SUCCESS) {
                    fragment.showMailError(-1);
                } else {
                    fragment.showMailError(data.getStatus());
                }
            } else {
                fragment.showSuccessDialog(data);
            }
        } else {
            fragment.showTimeoutDialog(CourseEvaluateFragment.PostState.PostFailed);
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }
        }
    }
}
