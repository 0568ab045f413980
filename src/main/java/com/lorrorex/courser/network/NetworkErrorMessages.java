package com.lorrorex.courser.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.lorrorex.ra.R;

/**
 * 把网络错误转成给用户看的提示文字
 */
public class NetworkErrorMessages {

    public static String getErrorMessage(VolleyError error, Context context) {
        int resId;
        if (error instanceof TimeoutError) {
            resId = R.string.network_error_timeout;
        } else if (error instanceof NoConnectionError) {
            resId = R.string.network_error_no_connection;
        } else if (error instanceof ServerError || error instanceof AuthFailureError) {
            resId = R.string.network_error_server;
        } else if (error instanceof ParseError) {
            resId = R.string.network_error_parse;
        } else {
            resId = R.string.network_error_generic;
        }
        return context.getString(resId);
    }
}
