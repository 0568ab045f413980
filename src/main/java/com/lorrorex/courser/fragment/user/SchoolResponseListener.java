/*
 * Handles the server reply to a school change. CommonResponseHandler looks at the status first;
 * only when it returns false does this listener report success or failure to ModifySchoolFragment.
 */
package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;

class SchoolResponseListener implements Response.Listener<ContractBase> {
    final ModifySchoolFragment fragment;

    SchoolResponseListener(ModifySchoolFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(ContractBase response) {
        handleSchoolResult(response);
    }

    public void handleSchoolResult(ContractBase response) {
        // A null response skips handleStatus and counts as a failure, as does any non-success
        // status left unhandled.
        if (response == null ||
                !CommonResponseHandler.handleStatus(fragment.headBar.getContext(), response.status, response.error_info)) {
            if (response != null && response.isSeccuss()) {
                fragment.onModifySuccess();
            } else {
                fragment.onModifyFailed();
            }
        }
    }
}
