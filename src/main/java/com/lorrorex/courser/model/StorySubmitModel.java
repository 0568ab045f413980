/*
 * Sends a story as a POST with the caller's params and the session id placed in the URL, and
 * parses the reply as DataBase.
 */
package com.lorrorex.courser.model;

import com.android.volley.Request;
import com.android.volley.Response;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.contact.DataBase;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;

import java.util.Map;

/**
 * 提交故事：令牌stk、文案stxt、图片imgs和视频video
 */
public class StorySubmitModel {

    public void storySubmit(Map<String, String> params, Response.Listener<DataBase> listener, Response.ErrorListener errorListener) {
        // A signed-out user has a null session id, which String.format writes as "null".
        RequestManager.add(new GsonRequest<DataBase>(Request.Method.POST, String.format(ApiUrls.STORY_SUBMIT_URL,
                SignInUser.getInstance().getSessionId()), DataBase.class, params, listener, errorListener), this);
    }
}
