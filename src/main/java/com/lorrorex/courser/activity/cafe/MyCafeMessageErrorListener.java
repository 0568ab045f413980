package com.lorrorex.courser.activity.cafe;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error listener that reports any failure to MyCafeMessageActivity.onClearFailed, without
 * looking at the error itself.
 */
class MyCafeMessageErrorListener implements Response.ErrorListener {
    final MyCafeMessageActivity activity;

    MyCafeMessageErrorListener(MyCafeMessageActivity mycafemessageactivity) {
        this.activity = mycafemessageactivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        activity.onClearFailed();
    }
}
