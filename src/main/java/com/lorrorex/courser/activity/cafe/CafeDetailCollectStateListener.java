/*
 * Volley success listener for CollectPostStateListData that hands the response to
 * CafeDetailActivity.onCollectStateLoaded only after it passes a status check and a success test.
 */
package com.lorrorex.courser.activity.cafe;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.CollectPostStateListData;

class CafeDetailCollectStateListener implements Response.Listener<CollectPostStateListData> {
    final CafeDetailActivity activity;

    CafeDetailCollectStateListener(CafeDetailActivity cafedetailactivity) {
        this.activity = cafedetailactivity;
    }

    @Override
    public void onResponse(CollectPostStateListData response) {
        handleCollectState(response);
    }

    public void handleCollectState(CollectPostStateListData collectpoststatelistdata) {
        // Returns early in three cases: the response is null, CommonResponseHandler.handleStatus
        // returns true for it, or isSeccuss() is false. Only a non-null, unhandled, successful
        // response reaches the activity.
        if(collectpoststatelistdata != null && CommonResponseHandler.handleStatus(activity, collectpoststatelistdata.status, collectpoststatelistdata.error_info) || collectpoststatelistdata == null || !collectpoststatelistdata.isSeccuss()) return;
        activity.onCollectStateLoaded(collectpoststatelistdata);
    }
}
