/*
 * Turns the ContractBase reply to a bind-phone request into a UI outcome on the owning
 * BindPhoneFragment. The progress dialog is dismissed first. Then the checks run in order and the
 * first match returns: the shared status handler, success, unknown number, bad parameter, and
 * already-registered number. Anything else ends in a toast with the server's error_info, and a
 * null reply goes to the fragment's onEmptyResponse.
 */
package com.lorrorex.courser.fragment.mylexue;

import android.text.TextUtils;

import com.android.volley.Response;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.ra.R;

class BindPhoneCodeListener implements Response.Listener<ContractBase> {

    final BindPhoneFragment fragment;

    BindPhoneCodeListener(BindPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ContractBase response) {
        handleContractResponse(response);
    }

    public void handleContractResponse(ContractBase base) {
        // Dismissed before any branch, so the dialog closes whatever the reply is, including a
        // null one.
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if (base != null) {
            // When CommonResponseHandler reports that it handled the status, the listener stops so
            // no second message is shown.
            if (base != null && CommonResponseHandler.handleStatus(fragment.getHostActivity(),
                    base.status,
                    base.error_info)) {
                return;
            }
            if (base.isSeccuss()) {
                fragment.onBindPhoneSuccess();
                return;
            }
            if (ContractBase.STATUS_PHONE_NUMBER_NOT_EXIST == base.status) {
                fragment.showToast(R.string.dialog_login_failed_not_reg_tip, ToastManager.TOAST_TYPE.ERROR);
                return;
            }
            if (ContractBase.STATUS_PARAM_VALUE_ERROR == base.status) {
                fragment.showToast(R.string.bind_phone_matcher_error_tip, ToastManager.TOAST_TYPE.ERROR);
                return;
            }
            // The phone number is already registered: offer to log in with it or to change it
            if (ContractBase.STATUS_PHONE_NUMBER_REGISTERED == base.status) {
                // Falls back to a fixed message when error_info is empty. The dialog's buttons go
                // to BindPhoneRegisteredDialogListener, which reaches the fragment through this
                // listener's fragment field.
                String bindPhoneExistMsg = TextUtils.isEmpty(base.error_info)
                        ? "该手机号码已注册"
                        : base.error_info;
                DialogUtils.dialogMessage(fragment.getHostActivity(), "",
                        bindPhoneExistMsg, "手机登录", "更改号码",
                        new BindPhoneRegisteredDialogListener(this));
                return;
            }
            fragment.showToast(base.error_info, ToastManager.TOAST_TYPE.ERROR);
        } else {
            fragment.onEmptyResponse();
        }
    }
}
