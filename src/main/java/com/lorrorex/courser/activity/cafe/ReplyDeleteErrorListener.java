/*
 * Volley error callback for a reply delete request: any error is reported to the reply-more
 * activity as a failed delete of the reply captured at construction.
 */
package com.lorrorex.courser.activity.cafe;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.model.contact.PostReplyInfo;

/**
 * Reply request error handler in Coffee house
 */
class ReplyDeleteErrorListener implements Response.ErrorListener {
final CafeReplyMoreActivity activity;
final PostReplyInfo info;

    ReplyDeleteErrorListener(CafeReplyMoreActivity activity, PostReplyInfo info) {
        this.activity =  activity;
        this.info = info;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.onReplyDeleteFailed(info);
    }
}
