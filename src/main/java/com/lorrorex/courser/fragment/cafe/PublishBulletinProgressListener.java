/*
 * Upload progress callback for a PublishBulletinFragment that writes the current size, total size
 * and done flag to the error log.
 */
package com.lorrorex.courser.fragment.cafe;

import android.util.Log;

import com.lorrorex.courser.activity.myprogress.UploadProgressListener;

/**
 * 进度通知回调
 */
class PublishBulletinProgressListener implements UploadProgressListener {
    final PublishBulletinFragment fragment;

    PublishBulletinProgressListener(PublishBulletinFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgress(long currentSize, long totalSize, boolean done) {
        Log.e("sssss", currentSize+"-----"+totalSize+"-----"+done);

    }


}
