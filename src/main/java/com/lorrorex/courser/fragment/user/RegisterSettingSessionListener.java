/*
 * Routes a session response to the settings fragment. A successful response with a non-empty
 * session id calls onSessionCreated with that id.
 */
package com.lorrorex.courser.fragment.user;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.SessionInfo;

import org.apache.http.util.TextUtils;

class RegisterSettingSessionListener implements Response.Listener<SessionInfo> {

    final RegisterSettingFragment fragment;

    RegisterSettingSessionListener(RegisterSettingFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void onResponse(SessionInfo response) {
        handleSessionResponse(response);
    }

    public void handleSessionResponse(SessionInfo info) {
        if (info != null && info.isSeccuss() && !TextUtils.isEmpty(info.session_id)) {
            fragment.onSessionCreated(info.session_id);
        }else if (info == null || !CommonResponseHandler.handleStatus(fragment.getHostActivity(), info.status, info.error_info)) {
            fragment.onSessionFailed();
        }
    }

}
