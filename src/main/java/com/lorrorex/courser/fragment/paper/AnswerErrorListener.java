/*
 * On a failed answer-submission request, shows an error toast on QuestionPaperFragment with the
 * message NetworkErrorMessages derives from the VolleyError; the fragment's test status is left
 * unchanged.
 */
package com.lorrorex.courser.fragment.paper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class AnswerErrorListener implements Response.ErrorListener {

    final QuestionPaperFragment fragment;

    AnswerErrorListener(QuestionPaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        fragment.showToast(NetworkErrorMessages.getErrorMessage(error, fragment.getHostActivity()),
                ToastManager.TOAST_TYPE.ERROR);
    }
}
