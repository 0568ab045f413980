/*
 * OkHttp callback for uploading one file of a post, keyed by the file's type and path. On success
 * it parses the JSON reply with Gson, marks the matching UploadFileData record successful, stores
 * its URL (and its thumbnail for thumbnail types) and posts UploadFileCompletedEvent on the
 * default EventBus. Session errors and errors handled by CommonResponseHandler mark the record
 * failed and call handleUploadFailure. Every other outcome marks it failed and posts
 * UploadFileFailedEvent instead.
 */
package com.lorrorex.courser.fragment.cafe;

import com.google.gson.Gson;
import com.lorrorex.courser.bean.UploadFileCompletedEvent;
import com.lorrorex.courser.bean.UploadFileData;
import com.lorrorex.courser.bean.UploadFileFailedEvent;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.UploadPictureFileResult;
import com.lorrorex.courser.util.MyLogger;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import org.apache.http.util.TextUtils;

/**
 * 上传后台
 */
class PublishBulletinUploadCallback implements okhttp3.Callback {


    final PublishBulletinFragment fragment;
    final String filePath;
    final String fileType;

    PublishBulletinUploadCallback(final PublishBulletinFragment fragment,
                                  final String filePath, final String fileType) {
        this.fragment = fragment;
        this.filePath = filePath;
        this.fileType = fileType;
    }


    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        // A failure whose text contains "closed" is ignored: no log, no flag change and no event.
        // Any other IOException marks the record failed and posts a failure event.
        if (!e.toString().contains("closed")) {
            MyLogger.d("publish bulletion", "faile to upload file " + filePath);
            UploadFileData uploadFile = PublishBulletinFragment.findUploadFileData(fragment, fileType, filePath);
            if (uploadFile != null)
                uploadFile.isSuccess = false;
            // The failure event is posted even when no matching record is found.
            EventBus.getDefault().post(UploadFileFailedEvent.build(fileType, filePath));
        }
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        // The record is looked up by this callback's own file type and path when the response
        // arrives. Failure events also carry this callback's own fileType and filePath.
        UploadFileData uploadFile = PublishBulletinFragment.findUploadFileData(fragment, fileType, filePath);
        // The body is read into a string once, because an OkHttp response body can only be
        // consumed a single time.
        String responseString = response.body().string();
        if (responseString != null && !TextUtils.isEmpty(responseString)) {
            UploadPictureFileResult result = new Gson().fromJson(responseString, UploadPictureFileResult.class);
            // Session timeout and sign-in on another device are checked before the generic handler
            // and go to handleUploadFailure, not to a failure event.
            if (result.status == ContractBase.STATUS_SESSION_TIMEOUT
                    || result.status == ContractBase.STATUS_SIGN_IN_OTHER_DEVICE) {
                if (uploadFile != null)
                    uploadFile.isSuccess = false;
                PublishBulletinFragment.handleUploadFailure(fragment, uploadFile);
            } else if (CommonResponseHandler.handleStatus(fragment.getActivity(),
                    result.status, result.error_info)) {
                // Reached when handleStatus returns true; like the session case, it calls
                // handleUploadFailure rather than posting an event.
                MyLogger.d("publish bulletion", "faile to upload file " + filePath);
                if (uploadFile != null)
                    uploadFile.isSuccess = false;
                PublishBulletinFragment.handleUploadFailure(fragment, uploadFile);
            } else if (result != null) {
                // Success needs all of these: isSeccuss is true, fileURL is non-null and
                // non-empty, and a record was found. If any check fails, the else branch marks the
                // record failed and posts a failure event.
                if (result.isSeccuss() && result.fileURL != null && !result.fileURL.equals("")
                        && uploadFile != null) {
                    uploadFile.isSuccess = true;
                    uploadFile.setUrl(result.fileURL);
                    // The reply's thumbnail is stored only for file types the fragment reports as
                    // thumbnail types.
                    if (fragment.isThumbnailType(fileType)) {
                        uploadFile.setThumbnail(result.thumbnail);
                    }
                    // The completed event carries the updated record itself.
                    EventBus.getDefault().post(UploadFileCompletedEvent.build(uploadFile));
                } else {
                    MyLogger.d("publish bulletion", "faile to upload file " + filePath);
                    if (uploadFile != null)
                        uploadFile.isSuccess = false;
                    EventBus.getDefault().post(UploadFileFailedEvent.build(fileType, filePath));
                }
            } else {
                MyLogger.d("publish bulletion", "faile to upload file " + filePath);
                if (uploadFile != null)
                    uploadFile.isSuccess = false;
                EventBus.getDefault().post(UploadFileFailedEvent.build(fileType, filePath));
            }
        } else {
            // An empty or null body counts as a failed upload.
            MyLogger.d("publish bulletion", "faile to upload file " + filePath);
            if (uploadFile != null)
                uploadFile.isSuccess = false;
            EventBus.getDefault().post(UploadFileFailedEvent.build(fileType, filePath));
        }
    }


}
