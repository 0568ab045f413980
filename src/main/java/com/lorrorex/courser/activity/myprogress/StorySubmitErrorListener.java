/*
 * Volley error callback for story submission; its handler is empty, so a failed submit leaves the
 * activity unchanged and nothing is logged.
 */
package com.lorrorex.courser.activity.myprogress;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StorySubmitErrorListener implements Response.ErrorListener {

    final MyProgressActivity activity;

    StorySubmitErrorListener (MyProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
