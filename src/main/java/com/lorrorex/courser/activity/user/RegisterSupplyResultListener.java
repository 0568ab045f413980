/*
 * Reports the outcome of saving the supplied registration info to the activity. Any status
 * consumed by CommonResponseHandler ends processing with no callback. A null response or a failed
 * status calls onSaveFailed, and a success calls onSaveSucceeded.
 */
package com.lorrorex.courser.activity.user;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;

class RegisterSupplyResultListener implements Response.Listener<ContractBase> {
    final RegisterSupplyInfoActivity activity;

    RegisterSupplyResultListener(RegisterSupplyInfoActivity registerSupplyInfoActivity) {
        this.activity = registerSupplyInfoActivity;
    }

    public void onResponse(ContractBase response) {
        handleSaveResponse(response);
    }

    public void handleSaveResponse(ContractBase response) {
        // handleStatus is reached only for a non-null response, so a null response goes straight
        // to onSaveFailed.
        if (response == null || !CommonResponseHandler.handleStatus(this.activity, response.status, response.error_info)) {
            if (response == null || !response.isSeccuss()) {
                this.activity.onSaveFailed();
            } else {
                this.activity.onSaveSucceeded();
            }
        }
    }
}
