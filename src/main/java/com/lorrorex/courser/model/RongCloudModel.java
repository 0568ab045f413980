/*
 * A singleton that fetches an instant-messaging token for the signed-in user and stores it in both
 * CourserApplication and GlobalData. getHttpToken sends its own request with inline listeners.
 * getDataRequest builds the same request for the DetailBaseModel loading path and ignores its
 * object id. Errors are ignored, and nothing is delivered from a cache.
 */
package com.lorrorex.courser.model;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.contact.TokenInfo;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;

public class RongCloudModel extends com.lorrorex.courser.model.base.DetailBaseModel<TokenInfo> {


	private RongCloudModel() {
	}

	public static RongCloudModel getInstance() {
		return RongCloudModelHolder.instance;
	}

	public static void reset() {
		RongCloudModelHolder.reset();
	}

    /**
     * The request is tagged with this instance, so cancel and reset can drop it.
     */
    public void getHttpToken() {
        Response.Listener<TokenInfo> successListener = new Response.Listener<TokenInfo>() {
            @Override
            public void onResponse(final TokenInfo tokenInfo) {

                // A null body leaves any previously stored token in place.
                if (tokenInfo != null) {
                    CourserApplication.setToken(tokenInfo.token);
                    GlobalData.getInstance().setToken(tokenInfo.token);
                }

            }
        };
        // Failures are swallowed, so the earlier token, if any, stays in use.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        };
        GsonRequest<TokenInfo> gsonRequest = new GsonRequest<TokenInfo>(Request.Method.GET, getAPIUrl(), TokenInfo.class,
                null, successListener, errorListener);
        RequestManager.add(gsonRequest, this);
    }

	@Override
	protected GsonRequest<TokenInfo> getDataRequest(String objectId, Response.Listener<TokenInfo> listener,
			Response.ErrorListener errorListener) {
		return new GsonRequest<TokenInfo>(Request.Method.GET, getAPIUrl(), TokenInfo.class,
				null, listener, errorListener);
	}

	protected String getAPIUrl() {
		// The URL carries the session id; when no user is signed in the URL is null.
		if (SignInUser.getInstance().isSignIn()) {
			return String.format(ApiUrls.IM_TOKEN_URL, SignInUser.getInstance().getSessionId());
		}
		return null;
	}

	/**
	 * Left empty, so nothing happens when data is found in the cache.
	 */
	@Override
	protected void onLoadDataFromCacheCompleted(String objectId) {
	}

	private static class RongCloudModelHolder {

		public static RongCloudModel instance = new RongCloudModel();

		/**
		 * Cancels pending requests and clears held data, then swaps in a new instance.
		 */
		public static void reset() {
			if (instance != null) {
				instance.cancel();
				instance.clear();
				instance = new RongCloudModel();
			}
		}
	}
}
