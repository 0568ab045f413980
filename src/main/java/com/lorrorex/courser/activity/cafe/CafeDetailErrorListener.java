/*
 * Turns any Volley failure into a message text through NetworkErrorMessages and shows it on
 * CafeDetailActivity as a centered toast of ERROR type.
 */
package com.lorrorex.courser.activity.cafe;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class CafeDetailErrorListener implements Response.ErrorListener {
    final CafeDetailActivity activity;

    CafeDetailErrorListener(CafeDetailActivity cafedetailactivity) {
        this.activity = cafedetailactivity;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror) {
        String message = NetworkErrorMessages.getErrorMessage(volleyerror, activity);
        // This runs on every failure that reaches this listener, so each failed request gets its
        // own toast.
        ToastManager.getInstance().showToastCenter(activity, message, ToastManager.TOAST_TYPE.ERROR);
    }
}
