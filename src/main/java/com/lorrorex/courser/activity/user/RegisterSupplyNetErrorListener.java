/*
 * Volley error callback for supply-info requests. It converts the VolleyError into a display
 * message with NetworkErrorMessages and shows it as an error toast on the activity.
 */
package com.lorrorex.courser.activity.user;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class RegisterSupplyNetErrorListener implements Response.ErrorListener {
    final RegisterSupplyInfoActivity activity;

    RegisterSupplyNetErrorListener(RegisterSupplyInfoActivity registerSupplyInfoActivity) {
        this.activity = registerSupplyInfoActivity;
    }

    public void onErrorResponse(VolleyError error) {
        this.activity.showErrorMessage(NetworkErrorMessages.getErrorMessage(error, this.activity), ToastManager.TOAST_TYPE.ERROR);
    }
}
