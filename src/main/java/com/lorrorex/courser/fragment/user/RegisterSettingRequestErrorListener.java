/*
 * Shows an error toast on the register settings fragment when its Volley request fails. The
 * message is derived from the error and the host activity, and no other state changes.
 */
package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class RegisterSettingRequestErrorListener implements Response.ErrorListener {

    final RegisterSettingFragment fragment;

    RegisterSettingRequestErrorListener(RegisterSettingFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.showToast(NetworkErrorMessages.getErrorMessage(error, fragment.getHostActivity()), ToastManager.TOAST_TYPE.ERROR);
    }
}
