/*
 * Sends the playing-problem request as a GET typed to PlayingProblemData, with the URL chosen by
 * sign-in state. A signed-in user gets a URL formatted with their session id and a guest gets a
 * fixed guest URL. The caller's listeners receive the result or the error.
 */
package com.lorrorex.courser.business.video.model;

import com.android.volley.Request;
import com.android.volley.Response;
import com.lorrorex.courser.business.video.bean.PlayingProblemData;
import com.lorrorex.courser.business.video.contract.PlayingProblemContract;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;

public class PlayingProblemModel implements PlayingProblemContract.PlayingProblemModel {

    protected String getAPIUrl() {
        if (SignInUser.getInstance().isSignIn()) {
            // The + "" makes the session id text, so a null id would appear as the word null in
            // the URL.
            return String.format(ApiUrls.PLAYING_PROBLEM_URL, SignInUser.getInstance().getSessionId() + "");
        } else {
            return ApiUrls.PLAYING_PROBLEM_GUEST_URL;
        }
    }

    @Override
    public void uploadObject(Response.Listener<PlayingProblemData> listener, Response.ErrorListener errorListener) {
        String apiUrl = getAPIUrl();
        GsonRequest<PlayingProblemData> request = new GsonRequest<>(Request.Method.GET,
                apiUrl,
                PlayingProblemData.class, null,
                listener,
                errorListener);
        // The request is queued with this model instance as its tag.
        RequestManager.add(request, this);
    }

}
