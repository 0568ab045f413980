/*
 * Volley error callback for a follow or unfollow request. It shows a centred error toast built
 * from the error and the given context, reports the failure to the activity, and then re-enables
 * the view that started the request.
 */
package com.lorrorex.courser.activity.teacher;

import android.content.Context;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class TeacherMainFollowErrorListener implements Response.ErrorListener {

    final TeacherMainActivity activity;
    final Context context;
    final View view;

    TeacherMainFollowErrorListener(TeacherMainActivity activity, Context context, View view) {
        this.activity = activity;
        this.context = context;
        this.view = view;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // 网络错误提示
        ToastManager.getInstance().showToastCenter(context,
                        NetworkErrorMessages.getErrorMessage(error, context), ToastManager.TOAST_TYPE.ERROR);
        activity.onFollowFailed();
        // Re-enabling the view here lets the user tap the button again after a failed request.
        view.setEnabled(true);
    }
}
