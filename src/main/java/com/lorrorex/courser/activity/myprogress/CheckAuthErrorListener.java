/*
 * Volley error callback for the activity's auth check; it only logs the error message under the
 * "err" tag and leaves the activity untouched.
 */
package com.lorrorex.courser.activity.myprogress;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CheckAuthErrorListener implements Response.ErrorListener {

    final MyProgressActivity activity;

    CheckAuthErrorListener(MyProgressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        if (volleyError != null) {
            // String.valueOf logs a null message as the text null instead of failing.
            Log.e("err", String.valueOf(volleyError.getMessage()));
        }
    }
}
