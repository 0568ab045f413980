/*
 * Uploads the push id. It formats the upload URL with the device id and the URL-encoded push id,
 * then queues a GsonRequest parsed as ContractBase. Success goes to PushIdUploadListener and
 * errors go to PushIdErrorListener.
 */
package com.lorrorex.courser.handler;

import android.content.Context;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.util.MyLogger;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 将推送的PushId上传服务器
 */
public class PushIdUploadHelper {

    public static void uploadPushId(Context context, String id) {
        String url = null;
        try {
            // Encoding turns characters such as a space into "+" and others into %XX escapes. The
            // format receives the device id first, then the id.
            url = String.format(ApiUrls.PUSH_ID_UPLOAD_URL, AppUtils.getAndroidDeviceId(CourserApplication.getContext()), URLEncoder.encode(id, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this fallback with the raw id is not expected to run.
            url = String.format(ApiUrls.PUSH_ID_UPLOAD_URL, AppUtils.getAndroidDeviceId(CourserApplication.getContext()), id);
        }

        MyLogger.d("PushIDUploadHelper", "url==" + url);
        // The helper class is passed to RequestManager as the request's tag.
        RequestManager.add(
                new GsonRequest<ContractBase>(
                        url,
                        ContractBase.class,
                        new PushIdUploadListener(context),
                        new PushIdErrorListener()
                ),
                PushIdUploadHelper.class
        );
    }
}
