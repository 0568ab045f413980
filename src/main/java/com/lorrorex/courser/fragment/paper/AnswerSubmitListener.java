/*
 * Parses the raw string reply of an answer submission into ContractBase with Gson and reports the
 * outcome to QuestionPaperFragment. Only a parsed reply whose isSeccuss holds reaches
 * onSubmitSuccess. A null string, unparseable JSON or an unsuccessful status falls through to
 * onSubmitFailed, unless the shared status handler reports that it handled the status.
 */
package com.lorrorex.courser.fragment.paper;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;

class AnswerSubmitListener implements Response.Listener<String> {

    final QuestionPaperFragment fragment;

    AnswerSubmitListener(QuestionPaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(String response) {
        handleResponse(response);
    }

    public void handleResponse(String response) {
        if (response != null) {
            Gson gson = new Gson();
            ContractBase base;
            try {
                // A parse failure becomes null, so it takes the same failure path as a missing
                // reply.
                base = gson.fromJson(response, ContractBase.class);
            } catch (JsonParseException e) {
                base = null;
            }
            if (base != null) {
                if (CommonResponseHandler.handleStatus(fragment
                                .listView.getContext(), base.status,
                        base.error_info)) {
                    return;
                }
                if (base.isSeccuss()) {
                    fragment.onSubmitSuccess();
                    return;
                }
            }
        }
        fragment.onSubmitFailed();
    }
}
