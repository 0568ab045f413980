/*
 * Builds the story-auth URL from the signed-in user's session id and queues a GsonRequest that
 * parses into CheckAuthData. The model itself is passed along to RequestManager.add.
 */
package com.lorrorex.courser.model;

import com.android.volley.Response;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.contact.CheckAuthData;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;

/**
 * 取登录用户上传故事用的令牌（body.stk）
 */
public class CheckAuthModel {

    public void checkAuth(Response.Listener<CheckAuthData> listener, Response.ErrorListener errorListener) {
        RequestManager.add(new GsonRequest<CheckAuthData>(String.format(ApiUrls.STORY_AUTH_URL,
                SignInUser.getInstance().getSessionId()), CheckAuthData.class, listener, errorListener), this);
    }
}
