/*
 * Success callback for the push id upload: logs the parsed response and hands its status and error
 * text to CommonResponseHandler, which may show a sign-out dialog on the stored context.
 */
package com.lorrorex.courser.handler;

import android.content.Context;

import com.android.volley.Response;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.util.MyLogger;

final class PushIdUploadListener implements Response.Listener<ContractBase> {
    final Context context;

    PushIdUploadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(ContractBase response) {
        handleUploadResult(response);

    }

    public void handleUploadResult(ContractBase contractBase) {
        MyLogger.d("PushIDUploadHelper", contractBase == null ? "null" : contractBase.toString());
        // A null response is only logged and never checked.
        if (contractBase != null && CommonResponseHandler.handleStatus(this.context, contractBase.status, contractBase.error_info)) {
        }
    }
}
