/*
 * Real-video success callback that fixes the line id to 0, auto-play to false and the final
 * argument to 0, supplying only the video id captured with the request.
 */
package com.lorrorex.courser.activity.course;

import com.android.volley.Response;
import com.lorrorex.courser.model.contact.RealVideoInfo;

class RealVideoSimpleResponseListener implements Response.Listener {
    RealVideoSimpleResponseListener(CourseMainActivity activity, int videoId) {
        this.activity = activity;
        this.videoId = videoId;
    }

    public void onRealVideoLoaded(RealVideoInfo realvideoinfo) {
        activity.onRealVideoLoaded(realvideoinfo, videoId, 0, false, 0);
    }

    public void onResponse(Object obj) {
        onRealVideoLoaded((RealVideoInfo) obj);
    }

    final CourseMainActivity activity;
    final int videoId;
}
