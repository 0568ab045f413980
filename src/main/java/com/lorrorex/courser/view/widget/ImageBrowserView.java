/*
 * One image page. The constructor inflates the layout and sets up the original-size label, and
 * loadImage starts the load, showing a progress view until it completes or fails. Load events go
 * to an optional listener keyed by the url passed to loadImage, and a failure puts a default
 * drawable in place of the image.
 */
package com.lorrorex.courser.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.ra.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 看大图的一页：居中显示图片，加载时转圈。不是原图时底部有“查看原图”（知道大小时标出原图大小）。
 */
public class ImageBrowserView extends FrameLayout {

    /** 点了“查看原图” */
    public interface OnImageClickListener {
        void onOriginalImageClick(View view);
    }

    /** 图片加载的开始、完成和失败，key为图片地址 */
    public interface OnImageLoadListener {
        void onLoadStart(String key);

        void onLoadComplete(String key, Bitmap bitmap);

        void onLoadFailed(String key);
    }

    private final ImageView imageView;

    private final View progressView;

    private final TextView sizeView;

    private OnImageLoadListener loadListener;

    public ImageBrowserView(Context context, String url, boolean original, long size) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_image_browser, this);
        imageView = (ImageView) findViewById(R.id.view_image_browser_image);
        progressView = findViewById(R.id.view_image_browser_progress);
        sizeView = (TextView) findViewById(R.id.view_image_browser_size);
        // original hides the label; it reacts to taps only after setOnImageClickListener.
        sizeView.setVisibility(original ? GONE : VISIBLE);
        // size is divided by 1024, rounded down, with a minimum of 1: 500 gives 1 and 3072 gives
        // 3. Zero or negative size shows the generic label.
        sizeView.setText(size > 0 ? context.getString(R.string.image_browser_original_size, Math.max(1, size / 1024))
                : context.getString(R.string.image_browser_view_original));
    }

    /**
     * 点“查看原图”时的回调（不是原图时才有）
     */
    public void setOnImageClickListener(final OnImageClickListener listener) {
        sizeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // listener must be non-null.
                listener.onOriginalImageClick(v);
            }
        });
    }

    public void setOnImageLoadListener(OnImageLoadListener listener) {
        loadListener = listener;
    }

    /**
     * 触摸图片时的回调（点击切换工具栏等）；图片可点，抬起手指也传给它
     */
    public void setmOnTouchListener(OnTouchListener listener) {
        imageView.setClickable(true);
        imageView.setOnTouchListener(listener);
    }

    public void loadImage(final String url) {
        progressView.setVisibility(VISIBLE);
        // Callbacks report the url argument, not the imageUri the loader passes back.
        ImageRender.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (loadListener != null) {
                    loadListener.onLoadStart(url);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                // Progress is hidden in both the complete and the failed paths, never on start.
                progressView.setVisibility(GONE);
                imageView.setImageBitmap(bitmap);
                if (loadListener != null) {
                    loadListener.onLoadComplete(url, bitmap);
                }
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                progressView.setVisibility(GONE);
                // Failure shows a placeholder image instead of leaving the view blank.
                imageView.setImageResource(R.drawable.pic_default_item);
                if (loadListener != null) {
                    loadListener.onLoadFailed(url);
                }
            }
        });
    }
}
