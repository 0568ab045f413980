/*
 * Receives the result of a reply delete request and tells the reply-more activity whether the
 * reply it was built with was deleted.
 */
package com.lorrorex.courser.activity.cafe;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.PostReplyInfo;

/**
 * Reply request response handler in Coffee house
 */
class ReplyDeleteResponseListener implements Response.Listener<ContractBase> {
    final CafeReplyMoreActivity activity;
    final PostReplyInfo info;

    ReplyDeleteResponseListener(CafeReplyMoreActivity activity, PostReplyInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onResponse(ContractBase response) {
        handleResponse(response);
    }

    public void handleResponse(ContractBase contractBase) {
        // If CommonResponseHandler.handleStatus returns true for a non-null response, neither
        // callback runs. A null response skips that check and counts as a failed delete, as does
        // any response whose isSeccuss is false.
        if (contractBase == null || !CommonResponseHandler.handleStatus(activity,
                contractBase.status, contractBase.error_info)) {
            if (contractBase == null || !contractBase.isSeccuss()) {
                activity.onReplyDeleteFailed(info);
            } else {
                activity.onReplyDeleted(info);
            }

        }
    }
}
