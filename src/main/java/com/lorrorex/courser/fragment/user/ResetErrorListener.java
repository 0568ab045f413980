/*
 * Handles a failed ResetPhoneFragment request by closing its progress dialog and showing the
 * network error text as a toast.
 */
package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

/**
 * Closes the progress dialog and shows the network error.
 */
class ResetErrorListener implements Response.ErrorListener {
    final ResetPhoneFragment fragment;

    ResetErrorListener(ResetPhoneFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The dialog may never have been created or may already be closed, so both cases are
        // checked.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        fragment.showToast(NetworkErrorMessages.getErrorMessage(error, fragment.getHostActivity()), ToastManager.TOAST_TYPE.ERROR);
    }
}
