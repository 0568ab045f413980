/*
 * Handles the resend-code reply on the verify screen. A status that CommonResponseHandler claims
 * ends handling there, and a null body counts as a failed send.
 */
package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;

/**
 * A resent code restarts the countdown; otherwise the send error shows in the tip.
 */
class ResetVerifyResendCodeResponseListener implements Response.Listener<ContractBase> {
    final ResetVerifyFragment fragment;

    ResetVerifyResendCodeResponseListener(ResetVerifyFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void onResponse(ContractBase base) {
        // The null guard lets a null body skip handleStatus and fall through to showSendCodeError
        // below, so the tip still reports the failure.
        if (base != null && CommonResponseHandler.handleStatus(fragment.getHostActivity(), base.status, base.error_info)) {
            return;
        }
        if (base != null && base.isSeccuss()) {
            fragment.restartCountDown();
        } else {
            fragment.showSendCodeError();
        }
    }
}
