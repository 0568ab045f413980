/*
 * Volley error callback for an evaluation sent from EvaluateView. It shows the network error in a
 * centred toast and then reports failure with the original action.
 */
package com.lorrorex.courser.view.course;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class EvaluateErrorListener implements Response.ErrorListener {
    final EvaluateView evaluateView;
    final EvaluateView.EvaluateAction callback;

    EvaluateErrorListener(EvaluateView evaluateView, EvaluateView.EvaluateAction callback) {
        this.evaluateView = evaluateView;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The toast text comes from NetworkErrorMessages, which turns the VolleyError into
        // readable text using the view's context.
        ToastManager.getInstance().showToastCenter(evaluateView.getContext(), NetworkErrorMessages.getErrorMessage(error, evaluateView.getContext()), ToastManager.TOAST_TYPE.ERROR);
        evaluateView.onEvaluateFailed(callback);
    }
}
