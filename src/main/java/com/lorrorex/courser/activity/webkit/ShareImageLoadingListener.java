/*
 * Receives Universal Image Loader callbacks for the share image and writes the outcome into fields
 * of the activity: a busy flag, a loaded flag and the bitmap. Success stores the downloaded bitmap
 * and failure falls back to a bundled app icon, so a share bitmap is set either way.
 */
package com.lorrorex.courser.activity.webkit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.lorrorex.ra.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 分享图片下载监听器
 */
class ShareImageLoadingListener implements ImageLoadingListener {

    final CustomWebViewActivity activity;
    // 异步下载完成后是否执行更新分享的UI
    final boolean updateShare;

    ShareImageLoadingListener(CustomWebViewActivity activity, boolean updateShare) {
        this.activity = activity;
        this.updateShare = updateShare;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.isShareImageLoading = true;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        activity.shareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_share_app);
        activity.isShareImageLoaded = true;
        // The share UI is refreshed with the activity's current title and content only when the
        // caller asked for it, and only after the bitmap has been stored.
        if (updateShare) {
            CustomWebViewActivity.updateShareImage(activity, activity.shareTitle, activity.shareContent);
        }
        // The busy flag is cleared last, after the bitmap and any share UI update.
        activity.isShareImageLoading = false;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.shareBitmap = loadedImage;
        activity.isShareImageLoaded = true;
        if (updateShare) {
            CustomWebViewActivity.updateShareImage(activity, activity.shareTitle, activity.shareContent);
        }
        activity.isShareImageLoading = false;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        activity.isShareImageLoading = false;
    }

}
