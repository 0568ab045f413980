/*
 * Network-error handler for the register fragment. It dismisses the loading dialog, then shows an
 * error toast only while the host activity exists and is not finishing.
 */
package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class RegisterToastErrorListener implements Response.ErrorListener {

    final RegisterFragment fragment;

    RegisterToastErrorListener(RegisterFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }

        // The dialog is closed before this check, so a late error still closes it even when no
        // toast follows.
        if (fragment == null || fragment.getHostActivity() == null || fragment.getHostActivity().isFinishing()) {
            return;
        }

        fragment.showToast(NetworkErrorMessages.getErrorMessage(error, fragment.getHostActivity()), ToastManager.TOAST_TYPE.ERROR);
    }
}
