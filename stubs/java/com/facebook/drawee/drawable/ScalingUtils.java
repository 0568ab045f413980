package com.facebook.drawee.drawable;

import android.widget.ImageView;

/** Stand-in for Fresco's scale types, each the ImageView scale type it draws as. */
public class ScalingUtils {

    public enum ScaleType {
        CENTER_CROP(ImageView.ScaleType.CENTER_CROP);

        public final ImageView.ScaleType imageViewType;

        ScaleType(ImageView.ScaleType imageViewType) {
            this.imageViewType = imageViewType;
        }
    }
}
