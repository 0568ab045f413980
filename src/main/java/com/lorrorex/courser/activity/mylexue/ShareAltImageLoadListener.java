/*
 * Listens to the load of the alternate share image and records its progress on the activity in
 * shareAltImageLoading, shareAltImageLoaded and shareAltBitmap. Failure and completion both set
 * loaded and store a bitmap, failure using the app icon. When showDialog is true, either outcome
 * opens the share dialog. A cancelled load only clears the loading flag and leaves loaded and the
 * bitmap as they were.
 */
package com.lorrorex.courser.activity.mylexue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.lorrorex.ra.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ShareAltImageLoadListener implements ImageLoadingListener {

    final InvitedWebViewActivity activity;
    /**
     * Fixed for each load: true means the share dialog opens as soon as this image finishes or
     * fails.
     */
    final boolean showDialog;

    ShareAltImageLoadListener(InvitedWebViewActivity activity, boolean showDialog) {
        this.activity = activity;
        this.showDialog = showDialog;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.shareAltImageLoading = true;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // Fall back to the app icon when the share image cannot be loaded
        activity.shareAltBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.icon_share_app);
        activity.shareAltImageLoaded = true;
        if (showDialog) {
            activity.showShareDialog();
        }
        // The loading flag is cleared only after the dialog call, so showShareDialog still sees
        // shareAltImageLoading as true.
        activity.shareAltImageLoading = false;

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        activity.shareAltBitmap = bitmap;
        activity.shareAltImageLoaded = true;
        if (showDialog) {
            activity.showShareDialog();
        }
        activity.shareAltImageLoading = false;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        // Loaded is not set here, so a cancelled image still counts as not ready.
        activity.shareAltImageLoading = false;
    }
}
