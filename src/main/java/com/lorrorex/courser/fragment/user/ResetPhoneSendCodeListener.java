/*
 * Handles the send-code reply on the reset screen. The progress dialog is dismissed first, then a
 * null body toasts a fixed send-error string. A status that handleStatus claims ends handling, a
 * success starts the resend countdown, and any other status toasts the server's error_info.
 */
package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.ra.R;

/**
 * A sent code starts the resend countdown; a refusal (13: number not registered) shows the
 * server's text.
 */
class ResetPhoneSendCodeListener implements Response.Listener<ContractBase> {
    final ResetPhoneFragment fragment;

    ResetPhoneSendCodeListener(ResetPhoneFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void onResponse(ContractBase base) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if (base == null) {
            fragment.showToast(R.string.dialog_send_code_error_tip, ToastManager.TOAST_TYPE.ERROR);
        } else if (!CommonResponseHandler.handleStatus(fragment.getHostActivity(), base.status, base.error_info)) {
            if (base.isSeccuss()) {
                fragment.startCountDown();
            } else {
                fragment.showToast(base.error_info, ToastManager.TOAST_TYPE.ERROR);
            }
        }
    }
}
