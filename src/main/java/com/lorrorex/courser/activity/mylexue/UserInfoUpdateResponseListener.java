/*
 * Handles the server reply to a user info update and holds the same parameter map that was sent.
 * On success, each sent key and value is copied into the local user info. A null reply, or any
 * status that CommonResponseHandler leaves unhandled and that is not success, calls
 * onRequestFailed.
 */
package com.lorrorex.courser.activity.mylexue;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;

import java.util.HashMap;
import java.util.Set;

class UserInfoUpdateResponseListener implements Response.Listener<ContractBase> {

    final MyUserInfoActivity activity;
    final HashMap params;

    UserInfoUpdateResponseListener(MyUserInfoActivity activity, HashMap params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onResponse(ContractBase response) {
        handleResponse(response);
    }

    public void handleResponse(ContractBase response) {
        // With a null reply handleStatus is never called, because the null check short-circuits.
        if (null == response || !CommonResponseHandler.handleStatus(activity, response.status, response.error_info)) {
            if (null != response && response.isSeccuss()) {
                //修改成功
                Set<String> keySet = params.keySet();
                for (String key : keySet) {
                    // Each value is cast to String; the wheel listeners put only String values in
                    // the map.
                    activity.updateLocalUserInfo(key, (String) params.get(key));
                }
            } else {
                activity.onRequestFailed();
            }
        }
    }
}
