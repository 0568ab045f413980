/*
 * Cleans up after a failed login request. While the fragment's activity is still live, it closes
 * the progress dialog and the shared loading indicator, shows the network error as a toast and
 * turns login back on.
 */
package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.widget.LoadingIndicator;

class LoginErrorListener implements Response.ErrorListener {
    final LoginFragment fragment;

    LoginErrorListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // All work is skipped once the activity is gone or finishing, so a late error never
        // touches a closed screen.
        if (fragment != null && fragment.getAttachedActivity() != null && !fragment.getAttachedActivity().isFinishing()) {
            if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
                fragment.progressDialog.dismiss();
            }
            LoadingIndicator.getInstance(fragment.getAttachedActivity()).dismiss();
            if (fragment.isAdded())
                fragment.showToast(NetworkErrorMessages.getErrorMessage(volleyError, fragment.getAttachedActivity()), ToastManager.TOAST_TYPE.ERROR);
            // Set back to true so the user can try to log in again.
            fragment.canLogin = true;
        }
    }
}
