/*
 * Turns any network failure of the evaluation request into the fragment's mail error display,
 * passing -1 because no server status is available.
 */
package com.lorrorex.courser.fragment.course;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CourseEvaluateErrorListener implements Response.ErrorListener {
    final CourseEvaluateFragment fragment;

    CourseEvaluateErrorListener(CourseEvaluateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.showMailError(-1);
    }
}
