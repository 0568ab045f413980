/*
 * Stores each bitmap the image browser finishes loading in the fragment's bitmapCache, under its
 * load key. When that key equals the current photo's URL, it marks the current photo as loaded.
 * Start and failure events do nothing.
 */
package com.lorrorex.courser.fragment.teacher;

import android.graphics.Bitmap;

import com.lorrorex.courser.view.widget.ImageBrowserView;

class BrowserImageListener implements ImageBrowserView.OnImageLoadListener {
    final TeacherPhotoBrowserFragment fragment;

    BrowserImageListener(TeacherPhotoBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadComplete(String key, Bitmap bitmap) {
        synchronized (fragment.bitmapCache) {
            fragment.bitmapCache.put(key, bitmap);
        }
        if (fragment.currentPhotoItem.photo.url.equals(key)) {
            fragment.setCurrentPhotoLoaded(true);
        }
    }

    @Override
    public void onLoadStart(String key) {

    }

    @Override
    public void onLoadFailed(String key) {

    }
}
