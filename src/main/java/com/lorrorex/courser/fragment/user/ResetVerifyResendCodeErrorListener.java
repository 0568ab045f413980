package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed resend shows the send error in the tip.
 */
class ResetVerifyResendCodeErrorListener implements Response.ErrorListener {
    final ResetVerifyFragment fragment;

    ResetVerifyResendCodeErrorListener(ResetVerifyFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.showSendCodeError();
    }
}
