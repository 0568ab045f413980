/*
 * On a failed password change request, closes the progress dialog if it is showing and shows an
 * error toast whose message is built from the Volley error.
 */
package com.lorrorex.courser.activity.mylexue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class ModifyPasswordErrorListener implements Response.ErrorListener {

    final ModifyPasswordActivity activity;

    ModifyPasswordErrorListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The null and isShowing checks let this run whether or not a dialog was opened for the
        // request.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }
        activity.showToast(NetworkErrorMessages.getErrorMessage(error, activity), ToastManager.TOAST_TYPE.ERROR);
    }
}
