/*
 * Volley error callback for a comment praise request: any network or server error reaches the
 * host's view as a failed praise, along with the praised flag the request was sent with, so the
 * view knows which action failed.
 */
package com.lorrorex.courser.view.coffeehouse;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.model.contact.PostCommentInfo;

class CommentPraiseErrorListener implements Response.ErrorListener {

    final boolean praised;
    final PostCommentInfo comment;
    final PostCommentActionView.PostCommentActionCallback host;

    CommentPraiseErrorListener(PostCommentActionView.PostCommentActionCallback host, PostCommentInfo comment, boolean praised) {
        this.host = host;
        this.comment = comment;
        this.praised = praised;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        host.view.onPraiseFailed(comment, praised);
    }
}
