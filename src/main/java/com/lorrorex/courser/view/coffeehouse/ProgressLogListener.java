/*
 * Logs each upload progress callback at error level under a fixed tag, printing bytes written,
 * content length and the done flag joined by dashes.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.util.Log;

import com.lorrorex.courser.activity.myprogress.UploadProgressListener;

/**
 * 描述: 进度监听打印处理
 **/
class ProgressLogListener implements UploadProgressListener
{
    private final PostInputBoxView inputBox;

    /** 构造方法 **/
    ProgressLogListener (PostInputBoxView inputBox)
    {
        this.inputBox = inputBox;
    }

    @Override
    public void onProgress (long bytesWritten, long contentLength, boolean done)
    {
        Log.e("sssss", bytesWritten + "-----" + contentLength + "-----" + done);
    }
}
