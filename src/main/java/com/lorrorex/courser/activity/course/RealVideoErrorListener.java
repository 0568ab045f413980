/*
 * Forwards a failed real-video request to the activity, together with the error and the id of the
 * video that was requested.
 */
package com.lorrorex.courser.activity.course;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RealVideoErrorListener implements Response.ErrorListener {
    RealVideoErrorListener(CourseMainActivity activity, int i) {
        this.activity = activity;
        videoId = i;
    }

    public void onErrorResponse(VolleyError volleyerror) {
        activity.onRealVideoFailure(volleyerror, videoId);
    }

    final CourseMainActivity activity;

    final int videoId;
}
