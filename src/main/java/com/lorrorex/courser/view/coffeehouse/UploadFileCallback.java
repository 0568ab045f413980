/*
 * Receives the result of an OkHttp file upload and turns it into events. Failures whose message
 * does not contain closed post an UploadFileFailedEvent. A session-timeout status, an other-device
 * sign-in status, or an error status the common handler deals with marks the data failed and hands
 * it back to the input box. A successful result with a URL stores that URL, plus a thumbnail where
 * the box wants one, and posts UploadFileCompletedEvent.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.text.TextUtils;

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

/**
 * 描述: 文件上传回调
 **/
class UploadFileCallback implements okhttp3.Callback
{
    private final UploadFileData uploadData;
    private final PostInputBoxView inputBox;
    private final Context context;

    /** 构造方法 **/
    UploadFileCallback (PostInputBoxView inputBox, UploadFileData uploadData, Context context)
    {
        this.inputBox = inputBox;
        this.uploadData = uploadData;
        this.context = context;
    }

    @Override
    public void onFailure (okhttp3.Call call, IOException e)
    {
        // Failures whose text contains closed are dropped without any event, so listeners never
        // hear of them.
        if (!e.toString().contains("closed")) {
            MyLogger.d("publish bulletion", "faile to upload file " + uploadData.filePath);
            if (uploadData != null) {
                uploadData.isSuccess = false;
            }
            EventBus.getDefault().post(UploadFileFailedEvent.build(uploadData.fileType, uploadData.filePath));
        }
    }

    @Override
    public void onResponse (okhttp3.Call call, okhttp3.Response response) throws IOException
    {
        // The whole body is read as a string; OkHttp allows a response body to be consumed only
        // once.
        String resultStr = response.body().string();

        if (resultStr != null && !TextUtils.isEmpty(resultStr)) {
            Gson jsonParser = new Gson();
            UploadPictureFileResult result = jsonParser.fromJson(resultStr, UploadPictureFileResult.class);

            // These two session statuses skip the common status handler and go straight to
            // registerUpExceedEvnet with the data marked failed.
            if (result.status == ContractBase.STATUS_SESSION_TIMEOUT || result.status == ContractBase.STATUS_SIGN_IN_OTHER_DEVICE) {

                if (uploadData != null) {
                    uploadData.isSuccess = false;
                }
                inputBox.registerUpExceedEvnet(uploadData);
                return;
            }

            // A true result from the common handler means it treated the status as an error. The
            // data is marked failed and handed to the box instead of being posted as a failure
            // event.
            if (CommonResponseHandler.handleStatus(context, result.status, result.error_info)) {
                MyLogger.d("publish bulletion", "faile to upload file " + uploadData.filePath);
                if (uploadData != null) {
                    uploadData.isSuccess = false;
                }
                inputBox.registerUpExceedEvnet(uploadData);
                return;
            }

            // Success needs a success status and a non-empty fileURL. A success status with an
            // empty URL falls through to the failure path below.
            if (result != null && result.isSeccuss() && result.fileURL != null && !result.fileURL.equals("")
                    && uploadData != null) {
                uploadData.isSuccess = true;
                uploadData.setUrl(result.fileURL);

                // The thumbnail is stored only for file types the box says need one.
                if (inputBox.needsThumbnail(uploadData.fileType)) {
                    uploadData.setThumbnail(result.thumbnail);
                }
                // 文件上传完成后通知到消息上
                EventBus.getDefault().post(UploadFileCompletedEvent.build(uploadData));
                return;
            }
        }

        // Reached on an empty body or on any result that is not a usable success. It posts the
        // same failure event as onFailure.
        MyLogger.d("publish bulletion", "faile to upload file " + uploadData.filePath);
        if (uploadData != null) {
            uploadData.isSuccess = false;
        }
        EventBus.getDefault().post(UploadFileFailedEvent.build(uploadData.fileType, uploadData.filePath));
    }
}
