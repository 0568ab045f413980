/*
 * Handles a failed bind-phone code request: it closes the fragment's progress dialog if one is
 * showing, then shows an error toast whose text NetworkErrorMessages derives from the VolleyError
 * and the host activity.
 */
package com.lorrorex.courser.fragment.mylexue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class BindPhoneCodeErrorListener implements Response.ErrorListener {

    final BindPhoneFragment fragment;

    BindPhoneCodeErrorListener(BindPhoneFragment fragment) {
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
