/*
 * Network error callback that reports failure for the post captured when the listener was built,
 * not one read from the header view later.
 */
package com.lorrorex.courser.view.coffeehouse;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.model.contact.Post;

class PostOperationErrorListener implements Response.ErrorListener {
    final Post post;

    final PostHeaderView headerView;

    PostOperationErrorListener(PostHeaderView postHeaderView, Post post) {
    
        headerView = postHeaderView;
        this.post = post;
    }

    public void onErrorResponse(VolleyError error) {
        headerView.onPostOperationFailed(post);
    }
}
