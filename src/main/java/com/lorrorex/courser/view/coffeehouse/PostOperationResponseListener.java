/*
 * Response callback for an operation on the post captured at construction, reporting success or
 * failure for it to the header view.
 */
package com.lorrorex.courser.view.coffeehouse;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.Post;

class PostOperationResponseListener implements Response.Listener<ContractBase> {
    final Post post;

    final PostHeaderView headerView;

    PostOperationResponseListener(PostHeaderView postHeaderView, Post post) {
    
        headerView = postHeaderView;
        this.post = post;
    }

    public void onResponse(ContractBase response) {
        handleResponse(response);
    }

    public void handleResponse(ContractBase data) {
        // Nothing runs when handleStatus returns true, meaning the status was handled there; null
        // data bypasses that check and falls to failure.
        if ((data == null) || (!CommonResponseHandler.handleStatus(headerView.getContext(), data.status, data.error_info))) {
            // Only a non-null response whose isSeccuss() is true counts as success.
            if ((data != null) && (data.isSeccuss())) {
                headerView.onPostOperationSuccess(post);
            } else {
                headerView.onPostOperationFailed(post);
            }
        }
    }
}
