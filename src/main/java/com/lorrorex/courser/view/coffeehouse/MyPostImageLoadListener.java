/*
 * Image-loading callbacks for a MyPostMessageItemView. While a picture loads, the image view shows
 * a default placeholder background. Once loading completes, the background becomes transparent so
 * only the bitmap is visible.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.graphics.Bitmap;
import android.view.View;

import com.lorrorex.ra.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**加载图片**/
class MyPostImageLoadListener implements ImageLoadingListener {

	final MyPostMessageItemView itemView;
	
	MyPostImageLoadListener(MyPostMessageItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		itemView.imageView.setBackgroundResource(R.drawable.pic_default_item);
	}

	/**
	 * Both failure and cancellation leave the placeholder background in place.
	 */
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		itemView.imageView.setBackgroundResource(R.color.transparent);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

}
