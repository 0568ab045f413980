/*
 * Maps the reply to a verification-code check onto BindPhoneVerifyFragment. The shared status
 * handler gets the first say. After that, a null reply or one that is not isSeccuss calls
 * onVerifyFailed, and only a successful reply calls onVerifySuccess.
 */
package com.lorrorex.courser.fragment.mylexue;

import com.android.volley.Response;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.handler.CommonResponseHandler;

class BindPhoneVerifyCodeListener implements Response.Listener<ContractBase> {

    final BindPhoneVerifyFragment fragment;

    BindPhoneVerifyCodeListener(BindPhoneVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ContractBase response) {
        handleContractResponse(response);
    }

    public void handleContractResponse(ContractBase base) {
        // The null guard lets a null reply skip the status handler and reach onVerifyFailed below.
        if (base != null && CommonResponseHandler.handleStatus(fragment.getHostActivity(),
                base.status,
                base.error_info)) {
            return;
        }
        if (base == null || !base.isSeccuss()) {
            fragment.onVerifyFailed();
            return;
        } else {
            fragment.onVerifySuccess();
        }
    }
}
