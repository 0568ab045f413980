/*
 * Volley error callback for the request that enters a teacher's chat room: it closes the
 * activity's loading dialog if it is showing, then reports the failure through
 * onEnterChatRoomFailed.
 */
package com.lorrorex.courser.activity.teacher;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TeacherMainChatRoomErrorListener implements Response.ErrorListener {

    final TeacherMainActivity activity;

    TeacherMainChatRoomErrorListener(TeacherMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        activity.onEnterChatRoomFailed();
    }
}
