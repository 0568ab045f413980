package com.lorrorex.courser.activity.user;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.UploadAvatarResult;

import org.apache.http.util.TextUtils;

/**
 * Parses the avatar upload reply for the supply-info screen.
 */
class RegisterSupplyAvatarUploadListener implements Response.Listener<String> {
    final RegisterSupplyInfoActivity activity;

    RegisterSupplyAvatarUploadListener(RegisterSupplyInfoActivity registerSupplyInfoActivity) {
        this.activity = registerSupplyInfoActivity;
    }

    public void onResponse(String response) {
        handleUploadResponse(response);
    }

    /**
     * A null or unparsable body, a null parse result, a failed status or an empty fileURL all lead
     * to onAvatarUploadFailed. A status consumed by CommonResponseHandler returns with no callback
     * at all.
     */
    public void handleUploadResponse(String json) {
        if (json != null) {
            UploadAvatarResult response;
            try {
                response = new Gson().fromJson(json, UploadAvatarResult.class);
            } catch (JsonParseException e) {
                response = null;
            }
            if (response != null) {
                if (CommonResponseHandler.handleStatus(this.activity, response.status, response.error_info)) {
                    return;
                }
                if (response.isSeccuss() && !TextUtils.isEmpty(response.fileURL)) {
                    this.activity.onAvatarUploaded(response.fileURL);
                    return;
                }
            }
        }
        this.activity.onAvatarUploadFailed();
    }
}
