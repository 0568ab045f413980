/*
 * Handles the profile response after registration. The loading dialog is closed first, and then a
 * successful profile is passed to onRegisterSuccess.
 */
package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.UserProfile;
import com.tendcloud.appcpa.c_2;

class RegisterProfileListener implements Response.Listener<UserProfile> {

    final RegisterFragment fragment;

    RegisterProfileListener(RegisterFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void onResponse(UserProfile response) {
        handleProfileResponse(response);
    }

    public void handleProfileResponse(UserProfile profile) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }

        if (profile != null && profile.isSeccuss()) {
            c_2.a(profile.user_id);
            fragment.onRegisterSuccess(profile);
        }else if (profile == null || !CommonResponseHandler.handleStatus(fragment.getHostActivity(), profile.status, profile.error_info)) {
            fragment.showErrorTip(profile != null ? profile.error_info : "注册失败");
        }
    }
}
