package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.CollectPostStateListData;

class CollectPostStateListener implements Response.Listener<CollectPostStateListData> {

    final LoginFragment fragment;

    CollectPostStateListener(LoginFragment loginfragment) {
        fragment = loginfragment;
    }

    @Override
    public void onResponse(CollectPostStateListData response) {
        handleCollectPostState(response);
    }

    public void handleCollectPostState(CollectPostStateListData collectpoststatelistdata) {
        // A null response is dropped.
        if (collectpoststatelistdata == null) {
            return;
        }
        // When handleStatus returns true, the response counts as handled and stops here.
        boolean isok = CommonResponseHandler.handleStatus(fragment.getContext(), collectpoststatelistdata.status, collectpoststatelistdata.error_info);

        if (isok) {
            return;
        } else if (collectpoststatelistdata.isSeccuss()) {
            fragment.onCollectPostStateLoaded(collectpoststatelistdata);
        }
    }
}
