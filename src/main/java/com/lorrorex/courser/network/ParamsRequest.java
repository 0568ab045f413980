package com.lorrorex.courser.network;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * 带表单参数的字符串请求
 */
public class ParamsRequest extends StringRequest {

    private final Map<String, String> params = new HashMap<String, String>();

    public ParamsRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public void addParam(String key, String value) {
        params.put(key, value);
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
