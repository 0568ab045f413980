/*
 * Volley error callback for the push id upload: logs the message, or "null", and prints the stack
 * trace when an error is given.
 */
package com.lorrorex.courser.handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.util.MyLogger;

final class PushIdErrorListener implements Response.ErrorListener {

    PushIdErrorListener() {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        MyLogger.d("PushIDUploadHelper", "error:" + (error == null ? "null" : error.getMessage()));
        if (error != null) {
            error.printStackTrace();
        }
    }
}
