package com.lorrorex.courser.network;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lorrorex.courser.CourserApplication;

/**
 * 全局唯一的请求队列；请求以调用方对象为tag加入，按tag取消
 */
public class RequestManager {

    private static RequestQueue requestQueue;

    private static synchronized RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(CourserApplication.getContext());
        }
        return requestQueue;
    }

    public static void add(Request<?> request, Object tag) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    public static void cancel(Object tag) {
        getRequestQueue().cancelAll(tag);
    }
}
