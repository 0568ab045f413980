package com.lorrorex.courser.activity.user;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.UploadAvatarResult;

import org.apache.http.util.TextUtils;

/**
 * Parses the avatar upload reply with Gson.
 */
class RegisterGuideAvatarUploadListener implements Response.Listener<String> {
    final RegisterGuideActivity activity;

    RegisterGuideAvatarUploadListener(RegisterGuideActivity registerGuideActivity) {
        this.activity = registerGuideActivity;
    }

    public void onResponse(String response) {
        handleUploadResponse(response);
    }

    /**
     * A null or unparsable body, a null parse result, a failed status or an empty fileURL all end
     * in onAvatarUploadFailed. The exception is a status already handled by CommonResponseHandler,
     * which returns without any callback.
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
