package com.lorrorex.courser.activity.cafe;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Volley error listener that does nothing on failure: no toast and no change to the activity.
 */
class CafeDetailSilentErrorListener implements Response.ErrorListener {
    final CafeDetailActivity activity;

    CafeDetailSilentErrorListener(CafeDetailActivity cafedetailactivity) {
        this.activity = cafedetailactivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
    }
}
