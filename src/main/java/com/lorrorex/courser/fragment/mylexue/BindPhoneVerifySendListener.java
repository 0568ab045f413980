/*
 * Handles the reply to a request that sends a verification code. After the shared status handler
 * gets the first say, success calls onSendCodeSuccess. Any other reply writes a fixed error tip
 * into the fragment's tipTextView instead of a toast, and a null reply calls onSendCodeNoResponse.
 */
package com.lorrorex.courser.fragment.mylexue;

import com.android.volley.Response;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.ra.R;

class BindPhoneVerifySendListener implements Response.Listener<ContractBase> {

    final BindPhoneVerifyFragment fragment;

    BindPhoneVerifySendListener(BindPhoneVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ContractBase response) {
        handleSendCodeResponse(response);
    }

    public void handleSendCodeResponse(ContractBase base) {
        if (base != null) {
            if (CommonResponseHandler.handleStatus(fragment.getHostActivity(),
                    base.status,
                    base.error_info)) {
                return;
            }
            if (base.isSeccuss()) {
                fragment.onSendCodeSuccess();
            } else {
                fragment.tipTextView.setText(R.string.dialog_send_code_error_tip);
            }
        } else {
            fragment.onSendCodeNoResponse();
        }
    }
}
