/*
 * Requests the list of feedback type tags. HelpFeedBackTypeTag queues a Volley POST built by
 * getDataRequest against the URL from getAPIUrl, and the parsed FeedBackTypeTagData or an error
 * goes to the caller's listeners.
 */
package com.lorrorex.courser.model.contact;

import android.content.Context;

import com.android.volley.Response;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.AppUtils;

public class HelpFeedBackTypeTagModel {
    protected Context mContext;

    public HelpFeedBackTypeTagModel(Context context) {
        this.mContext = context;
    }

    public void HelpFeedBackTypeTag(Response.Listener<FeedBackTypeTagData> listener, Response.ErrorListener errorListener) {

        RequestManager.add(getDataRequest(listener, errorListener), this);

    }

    protected GsonRequest<FeedBackTypeTagData> getDataRequest(Response.Listener<FeedBackTypeTagData> listener, Response.ErrorListener errorListener) {
        return new GsonRequest<FeedBackTypeTagData>(com.android.volley.Request.Method.POST, getAPIUrl(), FeedBackTypeTagData.class, null, listener, errorListener);
    }

    /**
     * Passes the client code gk, the app's version name and an empty string, in that order, to the
     * FEED_BACK_TYPE_TAG_URL format. Subclasses can override this method.
     */
    protected String getAPIUrl() {
        String CURRENT_CLIENT = "gk";
        String appversion = AppUtils.getVersionName(mContext);
        return String.format(ApiUrls.FEED_BACK_TYPE_TAG_URL, CURRENT_CLIENT, appversion, "");
    }
}
