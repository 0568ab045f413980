/*
 * Volley success callback for a course evaluation request. It hands the returned ContractBase to
 * CommonResponseHandler first and then reports success or failure to CourseEvaluateView, passing
 * back the caller's EvaluateAction.
 */
package com.lorrorex.courser.view.course;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;

class CourseEvaluateResponseListener implements Response.Listener<ContractBase> {
          final CourseEvaluateView evaluateView;
          final CourseEvaluateView.EvaluateAction callback;

          CourseEvaluateResponseListener(CourseEvaluateView evaluateView, CourseEvaluateView.EvaluateAction callback) {
                    this.evaluateView = evaluateView;
                    this.callback = callback;
          }

          @Override
          public void onResponse(ContractBase response) {
                    // onResponse simply delegates, so handleResponse can also be called directly
                    // with a parsed response.
                    handleResponse(response);
          }

          public void handleResponse(ContractBase response) {
                    // When handleStatus returns true, neither callback runs. A null response skips
                    // that check and goes straight to onEvaluateFailed; a non-null one succeeds
                    // only when isSeccuss is true.
                    if (response == null || !CommonResponseHandler.handleStatus(evaluateView.getContext(), response.status, response.error_info)) {
                              if (response != null && response.isSeccuss()) {
                                        evaluateView.onEvaluateSuccess(callback);
                              } else {
                                        evaluateView.onEvaluateFailed(callback);
                              }
                    }
          }
}
