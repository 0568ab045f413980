/*
 * Volley success callback for the feedback type-tag request. It passes the reply's status and
 * message to the shared status handler with the fragment's host activity. When the handler does
 * not take over and the status is 200 with a body, the whole reply is cached in the GlobalData
 * singleton.
 */
package com.lorrorex.courser.fragment.feedback;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.contact.FeedBackTypeTagData;

class FeedBackTypeTagListener implements Response.Listener<FeedBackTypeTagData> {

    final HelpFeedBackFragment fragment;

    FeedBackTypeTagListener(HelpFeedBackFragment helpFeedBackFragment) {
        this.fragment = helpFeedBackFragment;
    }

    @Override
    public void onResponse(FeedBackTypeTagData feedBackTypeTagData) {
        handleTypeTags(feedBackTypeTagData);
    }

    /**
     * 处理标签请求返回数据
     */
    public void handleTypeTags(FeedBackTypeTagData feedBackTypeTagData) {

        // canContinue is true only when data arrived and handleStatus returned false. A true
        // return is taken to mean the status was already handled there, so nothing is cached.
        boolean canContinue = feedBackTypeTagData != null && !CommonResponseHandler.handleStatus(fragment.getHostActivity(), 0, feedBackTypeTagData.rpco, feedBackTypeTagData.msg);
        if (canContinue && feedBackTypeTagData != null) {
            // A status other than 200 that handleStatus lets through, or a null body, leaves any
            // earlier cached tags in place.
            if (feedBackTypeTagData.rpco == 200) {
                if (feedBackTypeTagData.body != null) {
                    GlobalData.getInstance().setFeedBackTypeTagData(feedBackTypeTagData);
                }
            }
        }

    }

}
