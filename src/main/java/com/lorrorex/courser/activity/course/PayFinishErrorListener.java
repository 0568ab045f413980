/*
 * Volley error callback for a payment-finish request that reports failure for the stored request
 * id to the activity, without using the error details.
 */
package com.lorrorex.courser.activity.course;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PayFinishErrorListener implements Response.ErrorListener {
    PayFinishErrorListener(CourseMainActivity activity, int i) {
        this.activity = activity;
        requestId = i;
    }

    public void onErrorResponse(VolleyError volleyerror) {
        activity.onPayFinishFailure(requestId);
    }

    final CourseMainActivity activity;

    final int requestId;
}
