/*
 * Builds the diamond-gift URL from the signed-in user's session and sends a GET request typed to
 * GiveDiamonData through RequestManager, passing the caller's listeners straight on.
 */
package com.lorrorex.courser.business.givediamon.model;

import com.android.volley.Request;
import com.android.volley.Response;
import com.lorrorex.courser.business.givediamon.bean.GiveDiamonData;
import com.lorrorex.courser.business.givediamon.contract.GiveDiamonContract;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;

public class GiveDiamonModel implements GiveDiamonContract.Model {

    protected String getAPIUrl() {
        // The + "" turns the session id into text, so a null session id is written into the URL as
        // the word null.
        return String.format(ApiUrls.GIVE_DIAMON_URL, SignInUser.getInstance().getSessionId() + "");
    }

    @Override
    public void giveDiamon(Response.Listener<GiveDiamonData> listener, Response.ErrorListener errorListener) {
        String url = getAPIUrl();
        // The request is added with this model instance as its tag, and the listeners receive the
        // typed result or the Volley error unchanged.
        RequestManager.add(new GsonRequest(Request.Method.GET, url, GiveDiamonData.class, null, listener, errorListener), this);
    }
}
