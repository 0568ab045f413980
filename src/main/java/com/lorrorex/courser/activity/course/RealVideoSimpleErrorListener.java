/*
 * Forwards a failed real-video request to the activity, together with the error and the video id
 * stored when the listener was created.
 */
package com.lorrorex.courser.activity.course;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RealVideoSimpleErrorListener implements Response.ErrorListener {
    RealVideoSimpleErrorListener(CourseMainActivity activity, int i) {
        this.activity = activity;
        videoId = i;
    }

    public void onErrorResponse(VolleyError volleyerror) {
        activity.onRealVideoFailure(volleyerror, videoId);
    }

    final CourseMainActivity activity;

    final int videoId;
}
