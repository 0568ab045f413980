/*
 * Shows a help-feedback request failure through the fragment's showError.
 */
package com.lorrorex.courser.fragment.feedback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HelpFeedBackErrorListener implements Response.ErrorListener {

    final HelpFeedBackFragment fragment;

    HelpFeedBackErrorListener(HelpFeedBackFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null error is ignored; a non-null error's message is passed as is, even when it is
        // null.
        if (error != null) {
            this.fragment.showError(error.getMessage());
        }
    }
}
