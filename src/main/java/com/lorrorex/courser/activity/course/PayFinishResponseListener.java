/*
 * Interprets the reply to the payment-finish step for one request. On success, the activity gets
 * the real video id, the request id and the new diamond balance. Otherwise a non-null status is
 * shown through the common handler, and the request is reported as failed.
 */
package com.lorrorex.courser.activity.course;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.PayFinishData;

class PayFinishResponseListener implements Response.Listener {
    PayFinishResponseListener(CourseMainActivity activity, int requestId) {
        this.activity = activity;
        this.requestId = requestId;
    }

    public void onPayFinishResult(PayFinishData payfinishdata) {
        if (payfinishdata != null && payfinishdata.isSeccuss()) {
            activity.onPayFinishSuccess(payfinishdata.getRealVideoId(), requestId, payfinishdata.getDiamondBalance());
        } else {
            if (payfinishdata != null)
                CommonResponseHandler.handleStatus(activity, payfinishdata.getStatus(), payfinishdata.getErrorInfo());
            activity.onPayFinishFailure(requestId);
        }
    }

    public void onResponse(Object obj) {
        // The listener is raw, so the object is cast, and a response of another type throws
        // ClassCastException.
        onPayFinishResult((PayFinishData) obj);
    }

    final CourseMainActivity activity;

    final int requestId;
}
