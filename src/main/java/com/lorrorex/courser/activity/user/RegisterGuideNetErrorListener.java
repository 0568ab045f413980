/*
 * Volley error callback that turns a failed registration guide request into an error toast with
 * text from NetworkErrorMessages. Unlike RegisterGuideErrorListener, it leaves any loading
 * indicator untouched.
 */
package com.lorrorex.courser.activity.user;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class RegisterGuideNetErrorListener implements Response.ErrorListener {
    final RegisterGuideActivity activity;

    RegisterGuideNetErrorListener(RegisterGuideActivity registerGuideActivity) {
        this.activity = registerGuideActivity;
    }

    public void onErrorResponse(VolleyError error) {
        this.activity.showErrorMessage(NetworkErrorMessages.getErrorMessage(error, this.activity), ToastManager.TOAST_TYPE.ERROR);
    }
}
