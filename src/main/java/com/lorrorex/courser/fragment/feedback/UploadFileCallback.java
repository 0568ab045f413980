/*
 * OkHttp callback for one file upload, keyed by upload type and local path so that the matching
 * UploadFileData record can be found in the fragment. A successful JSON reply stores the returned
 * URL on that record, plus the thumbnail when the fragment needs one, and posts
 * UploadFileCompletedEvent on EventBus. Session timeout, sign-in on another device and statuses
 * taken by the common handler go through markUploadFailed. Transport errors and unusable replies
 * post UploadFileFailedEvent directly.
 */
package com.lorrorex.courser.fragment.feedback;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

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

class UploadFileCallback implements Callback {

    final String filePath;

    final String uploadType;

    final HelpFeedBackFragment fragment;

    UploadFileCallback(HelpFeedBackFragment helpFeedBackFragment, String filePath, String uploadType) {
        this.fragment = helpFeedBackFragment;
        this.filePath = filePath;
        this.uploadType = uploadType;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Failures whose text contains "closed" are ignored completely: no flag is changed and no
        // event is posted.
        if (!e.toString().contains("closed")) {
            MyLogger.d("publish bulletion", "faile to upload file " + filePath);
            // The record may not be found. In that case only the failure event is posted.
            UploadFileData data = HelpFeedBackFragment.findUploadFileData(fragment, uploadType, filePath);
            if (data != null) {
                data.isSuccess = false;
            }
            EventBus.getDefault().post(UploadFileFailedEvent.build(uploadType, filePath));
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        UploadFileData uploadFileData = HelpFeedBackFragment.findUploadFileData(fragment, uploadType, filePath);
        // string() reads the whole body at once, and an OkHttp body can be consumed only once.
        String responseBody = response.body().string();
        if (responseBody != null && !TextUtils.isEmpty(responseBody)) {
            UploadPictureFileResult result = new Gson().fromJson(responseBody, UploadPictureFileResult.class);

            // These two statuses are tested before handleStatus, so they never reach the common
            // handler. They are marked failed through the fragment.
            if (result.status == ContractBase.STATUS_SESSION_TIMEOUT || result.status == ContractBase.STATUS_SIGN_IN_OTHER_DEVICE) {
                if (uploadFileData != null) {
                    uploadFileData.isSuccess = false;
                }

                HelpFeedBackFragment.markUploadFailed(fragment, uploadFileData);
                return;
            } else if (CommonResponseHandler.handleStatus(fragment.getActivity(), result.status, result.error_info)) {
                MyLogger.d("publish bulletion", "faile to upload file " + filePath);
                if (uploadFileData != null) {
                    uploadFileData.isSuccess = false;
                }

                HelpFeedBackFragment.markUploadFailed(fragment, uploadFileData);
                return;
            } else if (result != null && result.isSeccuss() && result.fileURL != null && !result.fileURL.equals("") && uploadFileData != null) {
                uploadFileData.isSuccess = true;
                uploadFileData.setUrl(result.fileURL);
                // The thumbnail is copied only for upload types for which the fragment reports
                // that one is needed.
                if (fragment.needsThumbnail(uploadType)) {
                    uploadFileData.setThumbnail(result.thumbnail);
                }

                EventBus.getDefault().post(UploadFileCompletedEvent.build(uploadFileData));
                return;
            }
        }

        // Reached for an empty body or any reply not matched above. The failure event is posted
        // directly rather than through markUploadFailed.
        MyLogger.d("publish bulletion", "faile to upload file " + filePath);
        if (uploadFileData != null) {
            uploadFileData.isSuccess = false;
        }

        EventBus.getDefault().post(UploadFileFailedEvent.build(uploadType, filePath));
    }
}
