/*
 * Error listener for one picture upload, holding the fragment, file path and upload key of that
 * request.
 */
package com.lorrorex.courser.fragment.feedback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.bean.UploadFileFailedEvent;
import com.lorrorex.courser.util.MyLogger;

import de.greenrobot.event.EventBus;

/**
 * 图片上传错误响应
 */
class PictureUploadErrorListener implements Response.ErrorListener {

    final String filePath;
    final String uploadKey;
    final FeedbackFragment fragment;

    PictureUploadErrorListener(FeedbackFragment fragment, String filePath, String uploadKey) {
        this.fragment = fragment;
        this.filePath = filePath;
        this.uploadKey = uploadKey;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        MyLogger.d("publish bulletion", "faile to upload file " + filePath);
        // The record is looked up by key and path; when none matches, nothing is marked, but the
        // event below is still posted.
        FeedbackFragment.UploadRecord uploadRecord = fragment.findUploadRecord(uploadKey, filePath);
        if (uploadRecord != null) {
            uploadRecord.succeeded = false;
        }
        // Posted on the default EventBus every time, so subscribers hear of each failed upload
        // whether or not a record exists.
        EventBus.getDefault().post(
                UploadFileFailedEvent.build(uploadKey, filePath));
    }
}
