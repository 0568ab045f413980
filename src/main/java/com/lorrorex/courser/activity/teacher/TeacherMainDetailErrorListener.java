/*
 * Volley error callback for the teacher detail-page layout request. It shows a centred error toast
 * with the message NetworkErrorMessages derives from the error, then tells the activity that the
 * layout data failed to load.
 */
package com.lorrorex.courser.activity.teacher;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class TeacherMainDetailErrorListener implements Response.ErrorListener {

    final TeacherMainActivity activity;

    TeacherMainDetailErrorListener(TeacherMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // 网络错误提示
        ToastManager.getInstance().showToastCenter(
                activity, NetworkErrorMessages
                        .getErrorMessage(error, activity), ToastManager.TOAST_TYPE.ERROR);
        activity.onLayoutDataFailed();
     
    }
}
