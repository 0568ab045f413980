/*
 * Volley error callback with an empty body, so a failed request produces no reaction at all.
 */
package com.lorrorex.courser.activity.course;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NoOpErrorListener implements Response.ErrorListener {
    NoOpErrorListener(CourseMainActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError volleyerror) {
    }

    final CourseMainActivity activity;
}
