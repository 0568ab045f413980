/*
 * Receives the Volley result of the activity's auth check and, when the check succeeds, copies the
 * returned stk into the activity and its upload fragment so later upload and submit requests carry
 * it.
 */
package com.lorrorex.courser.activity.myprogress;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.CheckAuthData;

class CheckAuthListener implements Response.Listener<CheckAuthData> {

    final MyProgressActivity activity;

    CheckAuthListener(MyProgressActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onResponse(CheckAuthData response) {
        handleAuth(response);
    }

    public void handleAuth(CheckAuthData checkAuthData) {
        // CommonResponseHandler.handleStatus gets the first say on the status code; the stk is
        // only taken when it returns false and the code is 200 with a body present.
        if (checkAuthData != null && !CommonResponseHandler.handleStatus(activity, 0, checkAuthData.rpco, "")) {
            if (checkAuthData != null && checkAuthData.rpco == 200 && checkAuthData.body != null) {
                activity.stk = checkAuthData.body.stk;
                activity.uploadFragment.setStk(activity.stk);
            }
        }
    }

}
