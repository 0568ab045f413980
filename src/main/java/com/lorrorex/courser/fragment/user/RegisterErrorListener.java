/*
 * Network-error handler for the register fragment: it dismisses the loading dialog if it is
 * showing, then shows an error toast whose message is derived from the Volley error.
 */
package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class RegisterErrorListener implements Response.ErrorListener{

    final RegisterFragment fragment;

    RegisterErrorListener(RegisterFragment fragm) {
        fragment = fragm;
    }
    @Override
    public void onErrorResponse(VolleyError error) {
        // The null check covers a fragment that has not created its loading dialog.
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }

        fragment.showToast(NetworkErrorMessages.getErrorMessage(error, fragment.getHostActivity()), ToastManager.TOAST_TYPE.ERROR);
    }
}
