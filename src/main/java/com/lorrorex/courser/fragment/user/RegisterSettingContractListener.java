package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;

class RegisterSettingContractListener implements Response.Listener<ContractBase> {

    final RegisterSettingFragment fragment;

    RegisterSettingContractListener(RegisterSettingFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void onResponse(ContractBase response) {
        handleContractResponse(response);
    }

    /**
     * Success and unhandled failures both end in onSettingFinished; only success keeps the
     * nickname. Only a status taken by the common handler skips that call.
     */
    public void handleContractResponse(ContractBase base) {
        if (base != null && base.isSeccuss()) {
            SignInUser.getInstance().updateUserInfo("user_name", fragment.nickname);
            fragment.onSettingFinished();
        } else if (base == null || !CommonResponseHandler.handleStatus(fragment.getHostActivity(), base.status, base.error_info)) {
            fragment.onSettingFinished();
        }
    }
}
