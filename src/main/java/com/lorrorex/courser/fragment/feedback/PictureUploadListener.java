/*
 * Parses one picture-upload response and settles the matching UploadRecord. On success it marks
 * the record succeeded, adds its URLs and posts UploadFileCompletedEvent on the default EventBus.
 * Two failure routes go to the fragment's handleUploadFailure with no event: session timeout or
 * sign-in on another device, and a true return from handleStatus. Every other failure posts
 * UploadFileFailedEvent. A matching record, when one exists, is marked failed on every failure
 * route.
 */
package com.lorrorex.courser.fragment.feedback;

import android.content.Context;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.lorrorex.courser.bean.UploadFileCompletedEvent;
import com.lorrorex.courser.bean.UploadFileFailedEvent;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.UploadPictureFileResult;
import com.lorrorex.courser.util.MyLogger;

import de.greenrobot.event.EventBus;

import org.apache.http.util.TextUtils;

/**
 * 图片上传响应
 */
class PictureUploadListener implements Response.Listener<String> {

    /**
     * Receives handleUploadFailure calls and supplies the record lookup and the thumbnail rule.
     */
    final FeedbackFragment fragment;
    /**
     * Passed to CommonResponseHandler.handleStatus.
     */
    final Context context;
    /**
     * Path of the uploaded file; used with uploadKey to find its record.
     */
    final String filePath;
    /**
     * Identifies the upload batch; also decides whether a thumbnail URL is kept.
     */
    final String uploadKey;

    PictureUploadListener(FeedbackFragment fragment, Context context, String filePath, String uploadKey) {
        this.fragment = fragment;
        this.context = context;
        this.filePath = filePath;
        this.uploadKey = uploadKey;
    }

    @Override
    public void onResponse(String result) {
        onUploadResponse(result);
    }

    public void onUploadResponse(String result) {
        FeedbackFragment.UploadRecord uploadRecord = this.fragment.findUploadRecord(uploadKey, filePath);
        // A null or empty body skips parsing and goes straight to the failed-event route at the
        // end.
        if ((result != null) && !TextUtils.isEmpty(result)) {
            UploadPictureFileResult uploadResults = new Gson().fromJson(result,
                    UploadPictureFileResult.class);
            // Checked before handleStatus, so these two statuses never reach it and never post
            // UploadFileFailedEvent.
            if(uploadResults.status==ContractBase.STATUS_SESSION_TIMEOUT||uploadResults.status==ContractBase.STATUS_SIGN_IN_OTHER_DEVICE){
                if (uploadRecord != null) {
                    uploadRecord.succeeded = false;
                }
                this.fragment.handleUploadFailure(uploadRecord);
                return;
            }
            // When handleStatus returns true, the failure goes to the fragment instead of the
            // EventBus.
            if (CommonResponseHandler.handleStatus(context, uploadResults.status,
                    uploadResults.error_info)) {

                MyLogger.d("publish bulletion",
                        "faile to upload file " + filePath);
                if (uploadRecord != null) {
                    uploadRecord.succeeded = false;
                }
                fragment.handleUploadFailure(uploadRecord);
                return;
            }
            // Success needs a success status, a non-empty fileURL and a found record; missing any
            // one of them falls through to the failed-event route.
            if ((uploadResults != null) && uploadResults.isSeccuss()
                    && (uploadResults.fileURL != null)
                    && !uploadResults.fileURL.equals("")
                    && (uploadRecord != null)) {
                uploadRecord.succeeded = true;
                // The file URL is always added first and the thumbnail second, so readers of the
                // record can depend on that order.
                uploadRecord.addUrl(uploadResults.fileURL);
                if (this.fragment.needsThumbnail(uploadKey)) {
                    uploadRecord.addUrl(uploadResults.thumbnail);
                }
                // Subscribers receive the filled record itself.
                EventBus.getDefault().post(
                        UploadFileCompletedEvent.build(uploadRecord));
                return;
            }
        }

        // Reached for an empty body or an unsuccessful parsed result.
        MyLogger.d("publish bulletion", "faile to upload file " + filePath);
        if (uploadRecord != null) {
            uploadRecord.succeeded = false;
        }
        EventBus.getDefault().post(
                UploadFileFailedEvent.build(uploadKey, filePath));
    }
}
