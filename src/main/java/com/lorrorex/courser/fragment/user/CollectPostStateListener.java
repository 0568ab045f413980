/*
 * Handles a network response with collect-post state: a null response is dropped, and the data
 * reaches the fragment's onCollectPostStateLoaded only when CommonResponseHandler does not claim
 * the status and the data reports success.
 */
package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.CollectPostStateListData;

class CollectPostStateListener implements Response.Listener<CollectPostStateListData> {

    final LoginFragment fragment;

    CollectPostStateListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(CollectPostStateListData response) {
        handleCollectPostState(response);
    }

    public void handleCollectPostState(CollectPostStateListData data) {
        if (data == null) {
            return;
        }
        // A true result from handleStatus ends processing here, even when isSeccuss would also
        // have been true.
        if (CommonResponseHandler.handleStatus(fragment.getContext(), data.status, data.error_info)) {
            return;
        } else if (data.isSeccuss()) {
            fragment.onCollectPostStateLoaded(data);
        }
    }
}
