/*
 * Listens to the load of the main share image and records its progress on the activity in
 * shareImageLoading, shareImageLoaded and shareBitmap. Success stores the loaded bitmap and
 * failure stores the app icon instead, and both mark the image loaded. When showDialog is true,
 * either outcome then opens the share dialog. Cancelling only clears the loading flag.
 */
package com.lorrorex.courser.activity.mylexue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.lorrorex.ra.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ShareImageLoadListener implements ImageLoadingListener {

    final InvitedWebViewActivity activity;
    /**
     * Chosen at each load: true asks for the share dialog once this image is ready or has failed.
     */
    final boolean showDialog;

    ShareImageLoadListener(InvitedWebViewActivity activity, boolean showDialog) {
        this.activity = activity;
        this.showDialog = showDialog;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.shareImageLoading = true;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Fall back to the app icon when the share image cannot be loaded
        activity.shareBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_share_app);
        activity.shareImageLoaded = true;
        if (showDialog) {
            activity.showShareDialog();
        }
        // Cleared after showShareDialog, so code run from that call still sees the main image as
        // loading.
        activity.shareImageLoading = false;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        activity.shareBitmap = bitmap;
        activity.shareImageLoaded = true;
        if (showDialog) {
            activity.showShareDialog();
        }
        activity.shareImageLoading = false;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Loaded stays as it was, so a cancelled load does not count as ready.
        activity.shareImageLoading = false;
    }
}
