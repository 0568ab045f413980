/*
 * Handles the registration request response on the register fragment. It closes the loading
 * dialog, then routes by outcome: success, an already-registered number, another failure, or a
 * null body.
 */
package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.util.DialogUtils;

class RegisterRequestListener implements Response.Listener<ContractBase> {

    final RegisterFragment fragment;

    RegisterRequestListener(RegisterFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void onResponse(ContractBase response) {
        handleRegisterResponse(response);
    }

    public void handleRegisterResponse(ContractBase base) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }

        // Once the host activity is gone or finishing, no dialog or tip is shown, although the
        // loading dialog has already been dismissed above.
        if (fragment == null || fragment.getHostActivity() == null || fragment.getHostActivity().isFinishing()) {
            return;
        }

        if (base != null) {
            if (base.isSeccuss()) {
                fragment.onRequestSuccess();
            } else {
                if (ContractBase.STATUS_PHONE_NUMBER_REGISTERED == base.status) {
                    // The registered-number dialog gets a RegisterDialogListener bound to this
                    // listener, and that listener reaches the fragment through it.
                    DialogUtils.dialogMessage(fragment.getHostActivity(), "", "该手机号码已注册", "手机登录", "更改号码", new RegisterDialogListener(this));
                } else {
                    fragment.showErrorTip(base.error_info);
                }
            }
        } else {
            // A null body goes to onRequestFailed instead of showing an error tip.
            fragment.onRequestFailed();
        }
    }
}
