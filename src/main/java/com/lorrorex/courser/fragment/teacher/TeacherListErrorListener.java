/*
 * When a request fails, shows a centered error toast with a message NetworkErrorMessages builds
 * from the Volley error. It then calls the fragment's onFollowFailed, the same method
 * FollowTeacherResponseListener calls when the server rejects a request.
 */
package com.lorrorex.courser.fragment.teacher;

import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class TeacherListErrorListener implements com.android.volley.Response.ErrorListener {
    final TeacherListFragment fragment;

    TeacherListErrorListener(TeacherListFragment fragment) {
        this.fragment = fragment;
    }

    @Override public void onErrorResponse(VolleyError error) {
        ToastManager.getInstance().showToastCenter(fragment.getHostContext(), NetworkErrorMessages.getErrorMessage(error, this.fragment.getHostContext()), ToastManager.TOAST_TYPE.ERROR);
        fragment.onFollowFailed();
    }
}
