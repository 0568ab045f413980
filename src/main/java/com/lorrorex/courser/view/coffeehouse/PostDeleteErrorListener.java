/*
 * Network error callback for a delete request; any Volley error is reported to the header view as
 * a failed delete.
 */
package com.lorrorex.courser.view.coffeehouse;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PostDeleteErrorListener implements Response.ErrorListener {
        final PostHeaderView headerView;

        PostDeleteErrorListener(PostHeaderView postHeaderView) {
            headerView = postHeaderView;
        }

        public void onErrorResponse(VolleyError error) {
            headerView.onDeleteFailed();
        }
    }
