/*
 * Shows an error toast on BindPhoneVerifyFragment with the text NetworkErrorMessages derives from
 * a failed Volley request; unlike the bind-phone error listeners, it touches no progress dialog.
 */
package com.lorrorex.courser.fragment.mylexue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class BindPhoneVerifyErrorListener implements Response.ErrorListener {

    final BindPhoneVerifyFragment fragment;

    BindPhoneVerifyErrorListener(BindPhoneVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.showToast(NetworkErrorMessages.getErrorMessage(error, fragment.getHostActivity()),
                ToastManager.TOAST_TYPE.ERROR);
    }
}
