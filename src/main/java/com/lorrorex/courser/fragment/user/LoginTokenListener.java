/*
 * Stores the token from a token response in both the application and the GlobalData singleton, so
 * both hold the same value. A null response leaves the stored token as it was.
 */
package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.contact.TokenInfo;

class LoginTokenListener implements Response.Listener<TokenInfo> {
    final LoginFragment fragment;

    LoginTokenListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(TokenInfo response) {
        saveToken(response);
    }

    /**
     * 保存获取到的 token
     */
    public void saveToken(TokenInfo info) {
        if (info != null) {
            CourserApplication.setToken(info.token);
            GlobalData.getInstance().setToken(info.token);
        }
    }
}
