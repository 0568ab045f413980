/*
 * A lazily created singleton over Universal Image Loader's global ImageLoader, with one shared
 * options set that caches to both memory and disk. loadImage only fetches into those caches and
 * reports to a listener, while setImage displays into a view with the same caching plus a
 * placeholder. The library requires ImageLoader to be initialised with a configuration before
 * either call.
 */
package com.lorrorex.courser.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载（Universal Image Loader），图片缓存在内存和磁盘上
 */
public class ImageRender {

    private static ImageRender instance;

    private final DisplayImageOptions cacheOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * The method is synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized ImageRender getInstance() {
        if (instance == null) {
            instance = new ImageRender();
        }
        return instance;
    }

    /**
     * 只下载并缓存图片，结果通过listener返回
     */
    public void loadImage(String url, ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(url, cacheOptions, listener);
    }

    /**
     * 显示图片；加载中、地址为空或失败时显示defaultRes
     */
    public void setImage(ImageView imageView, String url, int defaultRes) {
        // A new options set is built on each call because the placeholder changes per call;
        // cloneFrom keeps the memory and disk caching flags, and defaultRes covers the loading,
        // empty-address and failed states.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cloneFrom(cacheOptions)
                .showImageOnLoading(defaultRes).showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes).build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
