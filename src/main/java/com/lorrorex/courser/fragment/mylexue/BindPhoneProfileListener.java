/*
 * Turns the UserProfile reply of the bind request into a UI outcome on BindPhoneFragment. After
 * the progress dialog is dismissed, the checks run in order and the first match returns: the
 * shared status handler, success (the profile goes to onBindSuccess), unknown number, and bad
 * parameter; otherwise a toast shows error_info. A null reply calls onEmptyResponse. There is no
 * registered-number branch here, so that status ends in the error_info toast unless the shared
 * handler takes it.
 */
package com.lorrorex.courser.fragment.mylexue;

import com.android.volley.Response;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.ra.R;

class BindPhoneProfileListener implements Response.Listener<UserProfile> {

    final BindPhoneFragment fragment;

    BindPhoneProfileListener(BindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(UserProfile response) {
        handleProfileResponse(response);
    }

    public void handleProfileResponse(UserProfile profile) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if (profile != null) {
            if (CommonResponseHandler.handleStatus(fragment.getHostActivity(),
                    profile.status,
                    profile.error_info)) {
                return;
            }
            if (profile.isSeccuss()) {
                fragment.onBindSuccess(profile);
                return;
            }
            if (ContractBase.STATUS_PHONE_NUMBER_NOT_EXIST == profile.status) {
                fragment.showToast(R.string.dialog_login_failed_not_reg_tip, ToastManager.TOAST_TYPE.ERROR);
                return;
            }
            if (ContractBase.STATUS_PARAM_VALUE_ERROR == profile.status) {
                fragment.showToast(R.string.bind_phone_matcher_error_tip, ToastManager.TOAST_TYPE.ERROR);
                return;
            }
            fragment.showToast(profile.error_info, ToastManager.TOAST_TYPE.ERROR);
        } else {
            fragment.onEmptyResponse();
        }
    }
}
