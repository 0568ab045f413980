/*
 * ImageUtils rotation callback that passes the rotated file to CafeDetailActivity.onImageRotated,
 * the same target CafeDetailImageRotateListener uses.
 */
package com.lorrorex.courser.activity.cafe;

import com.lorrorex.courser.util.ImageUtils;

import java.io.File;

class CafeDetailPhotoRotateListener implements ImageUtils.RotateImage {
    final CafeDetailActivity activity;

    CafeDetailPhotoRotateListener(CafeDetailActivity cafedetailactivity) {
        this.activity = cafedetailactivity;
    }

    @Override
    public void finishRotate(File file) {
        activity.onImageRotated(file);
    }
}
