/*
 * Sends a GET request typed to SubjectFilterData, choosing the URL by sign-in state. A signed-in
 * user gets a URL formatted with their session id and a guest gets a fixed guest URL. The caller's
 * listeners receive the result.
 */
package com.lorrorex.courser.business.home.model;

import com.android.volley.Request;
import com.android.volley.Response;
import com.lorrorex.courser.business.home.bean.SubjectFilterData;
import com.lorrorex.courser.business.home.contract.SubjectFilterContract;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;

public class SubjectFilterModel implements SubjectFilterContract.SubjectFilterModel {

    protected String getSubjectFilterAPIUrl() {
        // The sign-in state is read on every call, so a user who signs in between two requests
        // switches from the guest URL to the session URL.
        if (SignInUser.getInstance().isSignIn()) {
            return String.format(ApiUrls.SUBJECT_FILTER_URL, SignInUser.getInstance().getSessionId() + "");
        } else {
            return ApiUrls.SUBJECT_FILTER_GUEST_URL;
        }
    }

    @Override
    public void getSubjectFilterRequest(Response.Listener<SubjectFilterData> listener, Response.ErrorListener errorListener) {
        String apiUrl = getSubjectFilterAPIUrl();
        GsonRequest<SubjectFilterData> request = new GsonRequest<>(Request.Method.GET,
                apiUrl,
                SubjectFilterData.class, null,
                listener,
                errorListener);
        // The request is tagged with this model instance when it is queued.
        RequestManager.add(request, this);
    }
}
