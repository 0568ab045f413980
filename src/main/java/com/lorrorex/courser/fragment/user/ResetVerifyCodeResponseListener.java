package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;

/**
 * A correct code opens the new-password step; a wrong one (12) or a null body shows the
 * verify-failed dialog.
 */
class ResetVerifyCodeResponseListener implements Response.Listener<ContractBase> {
    final ResetVerifyFragment fragment;

    ResetVerifyCodeResponseListener(ResetVerifyFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void onResponse(ContractBase base) {
        if (base != null && CommonResponseHandler.handleStatus(fragment.getHostActivity(), base.status, base.error_info)) {
            return;
        }
        if (base != null && base.isSeccuss()) {
            fragment.startRegisterActivity();
        } else {
            fragment.showVerifyFailedDialog();
        }
    }
}
