/*
 * Handles a failed code-check request on the verify screen by writing the error text built from
 * the Volley error into the fragment's errorTip; no other state changes.
 */
package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;

/**
 * Shows the network error in the error tip.
 */
class ResetVerifyCodeErrorListener implements Response.ErrorListener {
    final ResetVerifyFragment fragment;

    ResetVerifyCodeErrorListener(ResetVerifyFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.errorTip.setText(NetworkErrorMessages.getErrorMessage(error, fragment.getHostActivity()));
    }
}
