/*
 * Dismisses the progress dialog before looking at the body, so it closes on every outcome. A null
 * body goes to onResetFailure, a status claimed by CommonResponseHandler stops here, and the rest
 * splits on isSeccuss into onResetSuccess or a toast.
 */
package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.util.ToastManager;

/**
 * Success closes the screen; a refusal (12 wrong code, 13 number not registered) shows the
 * server's text, a null body the generic failure.
 */
class ResetResponseListener implements Response.Listener<ContractBase> {
    final ResetPhoneFragment fragment;

    ResetResponseListener(ResetPhoneFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void onResponse(ContractBase base) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if (base == null) {
            fragment.onResetFailure();
        } else if (!CommonResponseHandler.handleStatus(fragment.getHostActivity(), base.status, base.error_info)) {
            // Only statuses that handleStatus does not claim reach this split, so a refusal such
            // as 12 shows error_info as the server sent it.
            if (base.isSeccuss()) {
                fragment.onResetSuccess();
            } else {
                fragment.showToast(base.error_info, ToastManager.TOAST_TYPE.ERROR);
            }
        }
    }
}
