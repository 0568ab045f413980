/*
 * Handles the server's reply to a password change. It first closes the progress dialog. It then
 * lets CommonResponseHandler deal with common statuses before choosing between success, wrong
 * password and generic failure. A null reply counts as a failed request.
 */
package com.lorrorex.courser.activity.mylexue;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.ra.R;

class ModifyPasswordResponseListener implements Response.Listener<ContractBase> {

    final ModifyPasswordActivity activity;

    ModifyPasswordResponseListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ContractBase response) {
        // The logic lives in the public handleResponse, so it can also be reached without Volley.
        handleResponse(response);
    }

    public void handleResponse(ContractBase response) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()){
            activity.progressDialog.dismiss();
        }
        if (null != response) {
            // When handleStatus returns true, this listener shows nothing further.
            if (!CommonResponseHandler.handleStatus(activity, response.status, response.error_info)) {
                if (response.isSeccuss()) {
                    activity.onModifySuccess();
                } else if (ContractBase.STATUS_PWD_FAILED == response.status) {
                    activity.showToast(R.string.dialog_login_pwd_failed_tip, ToastManager.TOAST_TYPE.ERROR);
                } else {
                    activity.showToast(R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
                }
            }
        } else {
            // A null reply skips all status checks and goes straight to onRequestFailed.
            activity.onRequestFailed();
        }
    }
}
