/*
 * When the video-id request fails, falls back to reloading the list from the local database, so
 * the screen still fills without the server.
 */
package com.lorrorex.courser.fragment.download;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VideoIdsErrorListener implements Response.ErrorListener {

    final DownloadingFragment fragment;

    VideoIdsErrorListener(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (fragment.handler != null) {
            fragment.handler.post(fragment.dataLoadTask);
        }
    }

}
