/*
 * Handles the reset-password response. The common status handler sees every non-null response
 * first, and only statuses it does not take reach the success or failure branches.
 */
package com.lorrorex.courser.fragment.user;

import android.graphics.Color;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.ra.R;

class ResetPasswordResponseListener implements Response.Listener<ContractBase> {
    final ResetPasswordFragment fragment;

    ResetPasswordResponseListener(ResetPasswordFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void onResponse(ContractBase response) {
        handleResetResponse(response);
    }

    public void handleResetResponse(ContractBase base) {
        if (base != null) {
            // Because this check runs before isSeccuss, a status the common handler takes ends
            // here, with no tip and no call to onResetSuccess.
            if (!CommonResponseHandler.handleStatus(fragment.getHostActivity(), base.status, base.error_info)) {
                if (base.isSeccuss()) {
                    fragment.onResetSuccess();
                } else {
                    // Any other failure shows the generic failure tip in #ee2737 on the password
                    // tip view.
                    fragment.passwordTipView.setText(R.string.api_common_failed_tip);
                    fragment.passwordTipView.setTextColor(Color.parseColor("#ee2737"));
                }
            }
        } else {
            // A null response skips the common handler and goes straight to onRequestFailed.
            fragment.onRequestFailed();
        }
    }
}
