/*
 * Interprets the purchase response for one request. On success, the server trade number goes to
 * the activity. When the reply reports a lack of funds, the returned diamond balance is stored and
 * the recharge screen opens with this request's price, title and description. Any other reply,
 * including null, is reported as a failure after a non-null status is shown through the common
 * handler.
 */
package com.lorrorex.courser.activity.course;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.PayBuyData;
import com.lorrorex.courser.view.CourseNavigator;

class PayBuyResponseListener implements Response.Listener {
    PayBuyResponseListener(CourseMainActivity activity, int i, int j, String s, String s1) {
        this.activity = activity;
        requestId = i;
        price = j;
        title = s;
        description = s1;
    }

    public void onPayBuyResult(PayBuyData paybuydata) {
        if (paybuydata != null && paybuydata.isSeccuss()) {
            activity.onPayBuySuccess(requestId, paybuydata.getServerTradeNO());
        } else if (paybuydata != null && paybuydata.isLackCNY()) {
            SignInUser.getInstance().setUserDiamondBalance(paybuydata.getDiamondBalance());
            // The price is passed as text; for example, 30 becomes "30".
            CourseNavigator.openRechargeForPurchase(activity, requestId, String.valueOf(price), title, description);
        } else {
            if (paybuydata != null)
                CommonResponseHandler.handleStatus(activity, paybuydata.getStatus(), paybuydata.getErrorInfo());
            activity.onPayBuyFailure(requestId);
        }
    }

    public void onResponse(Object obj) {
        // The listener is raw, so the object is cast, and a response of another type throws
        // ClassCastException.
        onPayBuyResult((PayBuyData) obj);
    }

    final CourseMainActivity activity;

    final int requestId;

    final int price;

    final String title;

    final String description;
}
