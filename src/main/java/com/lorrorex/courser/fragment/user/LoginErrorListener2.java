package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginErrorListener2 implements Response.ErrorListener {

    final LoginFragment fragment;

    LoginErrorListener2(LoginFragment loginfragment) {
        fragment = loginfragment;
    }

    /**
     * Errors are ignored; no fragment state or UI changes here.
     */
    @Override
    public void onErrorResponse(VolleyError volleyerror) {
    }
}
