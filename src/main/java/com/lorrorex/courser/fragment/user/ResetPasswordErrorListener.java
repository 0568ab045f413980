/*
 * Shows an error toast on the reset-password fragment when its Volley request fails, using the
 * message derived from the error and the host activity.
 */
package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class ResetPasswordErrorListener implements Response.ErrorListener {

    final ResetPasswordFragment fragment;

    ResetPasswordErrorListener(ResetPasswordFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.showToast(NetworkErrorMessages.getErrorMessage(error, fragment.getHostActivity()), ToastManager.TOAST_TYPE.ERROR);
    }
}
