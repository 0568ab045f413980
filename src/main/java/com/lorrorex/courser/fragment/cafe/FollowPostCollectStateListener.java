/*
 * Volley success listener that receives post collect-state data for a FollowPostFragment and
 * passes it to the fragment's static updateCollectState when the reply qualifies.
 */
package com.lorrorex.courser.fragment.cafe;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.CollectPostStateListData;

/**
 * 更新帖子收藏状态
 */
class FollowPostCollectStateListener implements Response.Listener<CollectPostStateListData> {

    final FollowPostFragment fragment;

    FollowPostCollectStateListener(FollowPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(CollectPostStateListData response) {
        handleCollectState(response);
    }

    /**
     * 更新帖子收藏状态
     */
    public void handleCollectState(CollectPostStateListData data) {
        // The update runs only if data is non-null, handleStatus returns false for its status and
        // error info, and isSeccuss is true; a null reply does nothing.
        if (data == null || !CommonResponseHandler.handleStatus(fragment.getContext(), data.status, data.error_info)) {
            if (data != null && data.isSeccuss()) {
                FollowPostFragment.updateCollectState(fragment, data);
            }
        }
    }

}
