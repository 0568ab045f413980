/*
 * Network-error handler for the register settings fragment. It only shows an error toast built
 * from the Volley error; it closes no dialog and changes no state.
 */
package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class RegisterSettingErrorListener implements Response.ErrorListener {

    final RegisterSettingFragment fragment;

    RegisterSettingErrorListener(RegisterSettingFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.showToast(NetworkErrorMessages.getErrorMessage(error, fragment.getHostActivity()), ToastManager.TOAST_TYPE.ERROR);
    }

}
