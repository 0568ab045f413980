/*
 * Handles a failed bind-phone profile request: if the fragment's progress dialog is showing it is
 * dismissed, then an error toast shows the message NetworkErrorMessages builds from the
 * VolleyError for the host activity.
 */
package com.lorrorex.courser.fragment.mylexue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class BindPhoneProfileErrorListener implements Response.ErrorListener {

    final BindPhoneFragment fragment;

    BindPhoneProfileErrorListener(BindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        fragment.showToast(NetworkErrorMessages.getErrorMessage(error, fragment.getHostActivity()),
                ToastManager.TOAST_TYPE.ERROR);
    }
}
