/*
 * Volley error callback for the supply-info screen. It shows the message NetworkErrorMessages
 * builds from the VolleyError as an error toast and changes no other activity state.
 */
package com.lorrorex.courser.activity.user;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class RegisterSupplyErrorListener implements Response.ErrorListener {
    final RegisterSupplyInfoActivity activity;

    RegisterSupplyErrorListener(RegisterSupplyInfoActivity registerSupplyInfoActivity) {
        this.activity = registerSupplyInfoActivity;
    }

    public void onErrorResponse(VolleyError error) {
        this.activity.showErrorMessage(NetworkErrorMessages.getErrorMessage(error, this.activity), ToastManager.TOAST_TYPE.ERROR);
    }
}
