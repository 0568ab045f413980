/*
 * Volley error callback that passes the error's message to the activity's feedback error handler;
 * a null error is ignored.
 */
package com.lorrorex.courser.activity.course;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorToastListener implements Response.ErrorListener {
    ErrorToastListener(CourseMainActivity activity) {
        this.activity = activity;
    }

    public void onErrorResponse(VolleyError volleyerror) {
        if (volleyerror != null)
            activity.feedBackSendResultErrorProc(volleyerror.getMessage());
    }


    final CourseMainActivity activity;
}
