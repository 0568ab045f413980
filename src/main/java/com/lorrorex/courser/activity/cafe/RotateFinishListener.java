/*
 * Forwards the file produced when an image rotation completes to the detail activity's
 * onImageRotated, linking the ImageUtils rotation callback to that activity.
 */
package com.lorrorex.courser.activity.cafe;

import com.lorrorex.courser.util.ImageUtils;

import java.io.File;

/**
 * Rotate complete handler for Coffee house
 */
class RotateFinishListener implements ImageUtils.RotateImage {
    final CafeDetailActivity activity;

    RotateFinishListener(CafeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finishRotate(File file) {
        activity.onImageRotated(file);
    }
}
