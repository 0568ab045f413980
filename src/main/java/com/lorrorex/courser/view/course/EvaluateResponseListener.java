/*
 * Volley success callback for an evaluation sent from EvaluateView, which checks the returned
 * status and then reports success or failure with the original action.
 */
package com.lorrorex.courser.view.course;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;

class EvaluateResponseListener implements Response.Listener<ContractBase> {
    final EvaluateView evaluateView;
    final EvaluateView.EvaluateAction callback;

    EvaluateResponseListener(EvaluateView evaluateView, EvaluateView.EvaluateAction callback) {
        this.evaluateView = evaluateView;
        this.callback = callback;
    }

    @Override
    public void onResponse(ContractBase response) {
        handleResponse(response);
    }

    public void handleResponse(ContractBase response) {
        // If handleStatus returns true, no callback is made. Otherwise a non-null response with
        // isSeccuss true reports success, and anything else, including null, reports failure.
        if (response == null || !CommonResponseHandler.handleStatus(evaluateView.getContext(), response.status, response.error_info)) {
            if (response != null && response.isSeccuss()) {
                evaluateView.onEvaluateSuccess(callback);
            } else {
                evaluateView.onEvaluateFailed(callback);
            }
        }
    }
}
