/*
 * Response callback for a delete request that reports the result to the header view as deleted or
 * failed.
 */
package com.lorrorex.courser.view.coffeehouse;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;

class PostDeleteResponseListener implements Response.Listener<ContractBase> {
        final PostHeaderView headerView;

        PostDeleteResponseListener(PostHeaderView postHeaderView) {
        
            headerView = postHeaderView;
        }

        public void onResponse(ContractBase response) {
            handleResponse(response);
        }

        public void handleResponse(ContractBase data) {
            // A true result from handleStatus means the common handler dealt with the status, so
            // nothing more runs; a null response skips that check and counts as failure.
            if ((data == null) || (!CommonResponseHandler.handleStatus(headerView.getContext(), data.status, data.error_info))) {
                if ((data != null) && (data.isSeccuss())) {
                    // The post passed is the header's current post, read when the response
                    // arrives.
                    headerView.onPostDeleted(headerView.post);
                } else {
                	headerView.onDeleteFailed();
                }
            }
        }
    }
