/*
 * Handles the server reply to a nickname change. CommonResponseHandler gets the first look at the
 * status, and only when it returns false does this listener act. It then reports success, an
 * official-style name, or a duplicate name with an optional suggestion to ModifyNickNameFragment;
 * any other status counts as a general failure.
 */
package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.ra.R;

class NickNameResponseListener implements Response.Listener<ContractBase> {
    final ModifyNickNameFragment fragment;

    NickNameResponseListener(ModifyNickNameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ContractBase response) {
        handleNickNameResult(response);
    }

    public void handleNickNameResult(ContractBase response) {
        // A null response skips handleStatus and ends in onModifyFailed.
        if (response == null ||
                !CommonResponseHandler.handleStatus(fragment.headBar.getContext(), response.status, response.error_info)) {
            if (response != null) {
                if (response.isSeccuss()) {
                    fragment.onModifySuccess();
                } else {
                    if (response.status == ContractBase.STATUS_ERROR_NICKNAME) {
                        // 官方人员
                        fragment.showToast(R.string.guide_nickname_error_offical, ToastManager.TOAST_TYPE.ATTENTION);
                    } else if (response.status == ContractBase.STATUS_REPEAT_NICKNAME) {
                        fragment.showToast(R.string.guide_nickname_error_repeat, ToastManager.TOAST_TYPE.ATTENTION);
                        // For a duplicate name, the input keeps what the user typed unless the
                        // server sent a suggested name, which then replaces it.
                        if (response.suggest_name != null)
                            fragment.nickNameInput.setText(response.suggest_name);
                    } else {
                        fragment.onModifyFailed();
                    }
                }
            } else {
                fragment.onModifyFailed();
            }
        }
    }
}
