/*
 * Network error callback for a state-change request that reports failure to the header view using
 * its current target message.
 */
package com.lorrorex.courser.view.coffeehouse;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PostHeaderErrorListener implements Response.ErrorListener {
    final PostHeaderView headerView;

    PostHeaderErrorListener(PostHeaderView postHeaderView) {
    
        headerView = postHeaderView;
    }

    public void onErrorResponse(VolleyError error) {
        headerView.onMessageStateChangeFailed(headerView.targetMessage);
    }
}
