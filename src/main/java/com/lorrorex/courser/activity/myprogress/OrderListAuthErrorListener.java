/*
 * Volley error callback for the auth check started by the order list button; it logs the error
 * message under the "err" tag.
 */
package com.lorrorex.courser.activity.myprogress;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OrderListAuthErrorListener implements Response.ErrorListener {

    final OrderListClickListener outerListener;

    OrderListAuthErrorListener(OrderListClickListener outerListener) {
        this.outerListener = outerListener;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // String.valueOf logs a null message as the text null.
        Log.e("err", String.valueOf(volleyError.getMessage()));
    }
}
