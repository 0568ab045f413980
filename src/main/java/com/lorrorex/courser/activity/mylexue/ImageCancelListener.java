/*
 * When the dialog is cancelled, stops ImageLoader display tasks for both share image targets held
 * by the activity, so no load for them keeps running.
 */
package com.lorrorex.courser.activity.mylexue;

import android.content.DialogInterface;

import com.nostra13.universalimageloader.core.ImageLoader;

class ImageCancelListener implements DialogInterface.OnCancelListener {

    final InvitedWebViewActivity activity;

    ImageCancelListener(InvitedWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        ImageLoader.getInstance().cancelDisplayTask(activity.shareImageTarget);
        ImageLoader.getInstance().cancelDisplayTask(activity.shareAltImageTarget);
    }
}
