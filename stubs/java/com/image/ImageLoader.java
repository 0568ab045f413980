package com.image;

import android.content.Context;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorrorex.courser.util.ImageRender;

/**
 * Stand-in for the image library's loader (not served by any registry): hands the address on to
 * the app's ImageRender with the scale type set on the view.
 */
public class ImageLoader {

    public static class Builder {

        private final SimpleDraweeView view;

        private final String url;

        private ScalingUtils.ScaleType scaleType;

        public Builder(Context context, SimpleDraweeView view, String url) {
            this.view = view;
            this.url = url;
        }

        public Builder scaleType(ScalingUtils.ScaleType scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public void load() {
            if (scaleType != null) {
                view.setScaleType(scaleType.imageViewType);
            }
            ImageRender.getInstance().setImage(view, url, 0);
        }
    }
}
