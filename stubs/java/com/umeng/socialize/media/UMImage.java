package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Plain stand-in for the share SDK (com.umeng.socialize), which can't be had here: the image of a
 * share. It only keeps the bitmap so the share can be logged.
 */
public class UMImage {

    private final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public String toString() {
        return bitmap == null ? "UMImage(none)" : "UMImage(" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")";
    }
}
