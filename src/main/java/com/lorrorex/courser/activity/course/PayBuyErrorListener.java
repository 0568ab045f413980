/*
 * Volley error callback for a purchase request that reports failure for the stored request id to
 * the activity, without using the error details.
 */
package com.lorrorex.courser.activity.course;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PayBuyErrorListener implements Response.ErrorListener {
    PayBuyErrorListener(CourseMainActivity activity, int i) {
        this.activity = activity;
        requestId = i;
    }

    public void onErrorResponse(VolleyError volleyerror) {
        activity.onPayBuyFailure(requestId);
    }

    final CourseMainActivity activity;

    final int requestId;
}
