/*
 * Volley error callback for a course evaluation request: it shows the error as a centred toast and
 * then reports failure to the evaluate view along with the caller's action.
 */
package com.lorrorex.courser.view.course;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class CourseEvaluateErrorListener implements Response.ErrorListener {
          final CourseEvaluateView evaluateView;
          final CourseEvaluateView.EvaluateAction callback;

          CourseEvaluateErrorListener(CourseEvaluateView evaluateView, CourseEvaluateView.EvaluateAction callback) {
                    this.evaluateView = evaluateView;
                    this.callback = callback;
          }

          @Override
          public void onErrorResponse(VolleyError error) {
                    // NetworkErrorMessages turns the VolleyError into a user-readable message
                    // before it is shown.
                    ToastManager.getInstance().showToastCenter(evaluateView.getContext(), NetworkErrorMessages.getErrorMessage(error, evaluateView.getContext()), ToastManager.TOAST_TYPE.ERROR);
                    // The failure is reported after the toast, passing the same EvaluateAction
                    // that was given when the request was made.
                    evaluateView.onEvaluateFailed(callback);
          }
}
