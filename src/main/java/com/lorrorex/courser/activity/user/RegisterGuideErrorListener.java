/*
 * Volley error callback for a registration guide request that shows a loading state. It first
 * hides the loading indicator, then shows the text that NetworkErrorMessages derives from the
 * VolleyError as an error toast.
 */
package com.lorrorex.courser.activity.user;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class RegisterGuideErrorListener implements Response.ErrorListener {
    final RegisterGuideActivity activity;

    RegisterGuideErrorListener(RegisterGuideActivity registerGuideActivity) {
        this.activity = registerGuideActivity;
    }

    public void onErrorResponse(VolleyError volleyError) {
        this.activity.hideLoading();
        this.activity.showErrorMessage(NetworkErrorMessages.getErrorMessage(volleyError, this.activity), ToastManager.TOAST_TYPE.ERROR);
    }
}
