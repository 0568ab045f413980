/*
 * Handles the auth result for the order list button: on a 200 response with a body it stores the
 * stk in the activity and the upload fragment, then starts uploading a file from a fixed local
 * path.
 */
package com.lorrorex.courser.activity.myprogress;

import com.android.volley.Response;
import com.lorrorex.courser.model.contact.CheckAuthData;

class OrderListAuthListener implements Response.Listener<CheckAuthData> {

    final OrderListClickListener outerListener;

    OrderListAuthListener(OrderListClickListener outerListener) {
        this.outerListener=outerListener;
    }

    @Override
    public void onResponse(CheckAuthData response) {
        handleAuth(response);
    }

    public void handleAuth(CheckAuthData checkAuthData) {
            // Unlike CheckAuthListener, no CommonResponseHandler check runs first; any other code
            // or a missing body does nothing.
            if (checkAuthData != null && checkAuthData.rpco == 200 && checkAuthData.body != null) {
                outerListener.activity.stk = checkAuthData.body.stk;
                outerListener.activity.uploadFragment.setStk(outerListener.activity.stk);
                // The stk is set first because uploadFile reads activity.stk into the form.
                outerListener.activity.uploadFile("/sdcard/courser/.download/68e679df160913.mp4");
            }

    }

}
