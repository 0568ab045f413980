/*
 * Passes a loaded RealVideoInfo to the activity with the video id, line id and auto-play flag
 * captured when the request was built, and 0 as the final argument.
 */
package com.lorrorex.courser.activity.course;

import com.android.volley.Response;
import com.lorrorex.courser.model.contact.RealVideoInfo;

class RealVideoResponseListener implements Response.Listener {
    RealVideoResponseListener(CourseMainActivity activity, int videoId, int lineId, boolean autoPlay) {
        this.activity = activity;
        this.videoId = videoId;
        this.lineId = lineId;
        this.autoPlay = autoPlay;
    }

    public void onRealVideoLoaded(RealVideoInfo realvideoinfo) {
        activity.onRealVideoLoaded(realvideoinfo, videoId,lineId, autoPlay, 0);
    }

    public void onResponse(Object obj) {
        // The listener is raw, so the response is cast, and a response of another type throws
        // ClassCastException.
        onRealVideoLoaded((RealVideoInfo) obj);
    }

    final CourseMainActivity activity;

    final int videoId;

    final int lineId;

    final boolean autoPlay;
}
