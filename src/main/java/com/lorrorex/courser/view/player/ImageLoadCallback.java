/*
 * Image loader listener that passes a finished bitmap to LivePlayView.setGameAdPic, along with the
 * url, tag and cache flag captured when it was built. Start, failure and cancellation are ignored,
 * so the view is only called on success.
 */
package com.lorrorex.courser.view.player;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ImageLoadCallback implements ImageLoadingListener {
    final LivePlayView playView;
    final String imageUrl;
    final String tag;
    final boolean fromCache;
    
    ImageLoadCallback(LivePlayView view, String imageUrl, String tag, boolean fromCache) {
        playView = view;
        this.imageUrl = imageUrl;
        this.tag = tag;
        this.fromCache = fromCache;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Passes the constructor's imageUrl rather than the imageUri the loader reports.
        playView.setGameAdPic(imageUrl, loadedImage, tag, fromCache);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
