/*
 * Shows an error toast, with a message derived from the Volley error, when a user info request
 * fails. Unlike the password screen's error listener, it dismisses no progress dialog.
 */
package com.lorrorex.courser.activity.mylexue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class UserInfoErrorListener implements Response.ErrorListener {

    final MyUserInfoActivity activity;

    UserInfoErrorListener(MyUserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.showToast(NetworkErrorMessages.getErrorMessage(error, activity), ToastManager.TOAST_TYPE.ERROR);
    }
}
