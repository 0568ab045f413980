/*
 * Response callback for a state-change request on a post, message or comment; it picks the target
 * from the header view and reports success or failure for it.
 */
package com.lorrorex.courser.view.coffeehouse;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;

class PostHeaderResponseListener implements Response.Listener<ContractBase> {
    final PostHeaderView headerView;

    PostHeaderResponseListener(PostHeaderView postHeaderView) {
    
        headerView = postHeaderView;
    }

    public void onResponse(ContractBase response) {
        handleResponse(response);
    }

    public void handleResponse(ContractBase data) {
        // A true result from handleStatus means the common handler already dealt with the status,
        // so no callback runs; a null response bypasses it and is treated as failure.
        if ((data == null) || (!CommonResponseHandler.handleStatus(headerView.getContext(), data.status, data.error_info))) {
            if ((data != null) && (data.isSeccuss())) {
                // Targets are tried in the order post, then message, then comment, and the failure
                // branch keeps the same order, so one callback runs.
                if (headerView.targetPost != null) {
                	headerView.onPostStateChanged(headerView.targetPost);
                } else if (headerView.targetMessage != null) {
                	headerView.onMessageStateChanged(headerView.targetMessage);
                } else {
                	headerView.onCommentStateChanged(headerView.targetComment);
                }
            } else if (headerView.targetPost != null) {//更改状态失败
                headerView.onPostStateChangeFailed(headerView.targetPost);
            } else if (headerView.targetMessage != null) {
                headerView.onMessageStateChangeFailed(headerView.targetMessage);
            } else {
                headerView.onCommentStateChangeFailed(headerView.targetComment);
            }
        }
    }
}
