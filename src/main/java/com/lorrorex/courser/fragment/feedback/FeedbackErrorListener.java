/*
 * Reports any failed feedback request to the fragment as a post failure.
 */
package com.lorrorex.courser.fragment.feedback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * 发表评论错误响应
 */
class FeedbackErrorListener implements Response.ErrorListener {

    final FeedbackFragment fragment;

    FeedbackErrorListener(FeedbackFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The Volley error is dropped and -1 is passed, the same code PostReplyListener uses when
        // no status can be read.
        this.fragment.onPostFailed(-1);
    }
}
