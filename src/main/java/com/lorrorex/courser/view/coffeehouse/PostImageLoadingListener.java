/*
 * Shows a placeholder background behind the grid's single image while it loads, and clears it to
 * transparent once the image arrives. Failed and cancelled loads do nothing, so the placeholder
 * stays in place.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.graphics.Bitmap;
import android.view.View;

import com.lorrorex.ra.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 描述: 图片加载监听
 **/
class PostImageLoadingListener implements ImageLoadingListener
{
    private final PostImageGridView gridView;

    /** 构造方法 **/
    PostImageLoadingListener (PostImageGridView gridView)
    {
        this.gridView = gridView;
    }

    @Override
    public void onLoadingStarted (String imageUri, View view)
    {
        // The placeholder is set as soon as loading starts, so the area has a background before
        // the bitmap is ready.
        gridView.singleImageView.setBackgroundResource(R.drawable.pic_default_item);
    }

    @Override
    public void onLoadingFailed (String imageUri, View view, FailReason failReason)
    {

    }

    @Override
    public void onLoadingComplete (String imageUri, View view, Bitmap loadedImage)
    {
        gridView.singleImageView.setBackgroundResource(R.color.transparent);
    }

    @Override
    public void onLoadingCancelled (String imageUri, View view)
    {

    }
}
