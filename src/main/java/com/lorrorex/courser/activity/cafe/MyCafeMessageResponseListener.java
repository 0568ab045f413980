/*
 * Volley success listener that calls MyCafeMessageActivity.onClearSuccess after the response
 * passes the common status check and reports success.
 */
package com.lorrorex.courser.activity.cafe;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;

class MyCafeMessageResponseListener implements Response.Listener<ContractBase> {
    final MyCafeMessageActivity activity;

    MyCafeMessageResponseListener(MyCafeMessageActivity mycafemessageactivity) {
        this.activity = mycafemessageactivity;
    }

    @Override
    public void onResponse(ContractBase response) {
        handleContract(response);
    }

    public void handleContract(ContractBase contractbase) {
        // onClearSuccess runs only for a non-null response for which handleStatus returns false
        // and isSeccuss() is true. A null or failed response produces no call here.
        if((contractbase == null || !CommonResponseHandler.handleStatus(activity, contractbase.status, contractbase.error_info)) && contractbase != null && contractbase.isSeccuss())
            activity.onClearSuccess();
    }
}
