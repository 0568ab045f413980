/*
 * Volley error callback for the feedback screen that only logs the error's message under the tag
 * "err". Errors with no message are dropped with no log.
 */
package com.lorrorex.courser.fragment.feedback;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FeedBackErrorListener implements Response.ErrorListener {

    final HelpFeedBackFragment fragment;

    FeedBackErrorListener(HelpFeedBackFragment helpFeedBackFragment) {
        this.fragment = helpFeedBackFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error and its message are both checked because either can be null. When either is
        // null nothing happens, and the user sees no change.
        if (error != null && error.getMessage() != null) {
            Log.e("err", error.getMessage());
        }
    }

}
