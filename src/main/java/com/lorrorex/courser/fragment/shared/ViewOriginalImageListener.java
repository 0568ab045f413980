/*
 * Replaces the current page of the photo browser with a full-size image when the original-image
 * control is tapped. It builds a new ImageBrowserView for the current ImageInfo url, puts it into
 * the fragment's view list at currentIndex and rebinds the pager. It also points imageUri at that
 * url, so later saves target the original.
 */
package com.lorrorex.courser.fragment.shared;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.model.contact.ImageInfo;
import com.lorrorex.courser.view.widget.ImageBrowserView;

class ViewOriginalImageListener implements ImageBrowserView.OnImageClickListener {
	final PhotoBrowserFragment fragment;

	ViewOriginalImageListener(PhotoBrowserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onOriginalImageClick(View view) {
		if(this.fragment.imageList != null && this.fragment.imageList.get(this.fragment.currentIndex) != null && !TextUtils.isEmpty(this.fragment.imageList.get(this.fragment.currentIndex).url)) {
			ImageInfo imageInfo = this.fragment.imageList.get(this.fragment.currentIndex);
			ImageBrowserView imageView = new ImageBrowserView(this.fragment.getActivity(), imageInfo.url, true, imageInfo.size);
			imageView.loadImage(imageInfo.url);
			this.fragment.imageUri = Uri.parse(imageInfo.url);
			// Removing and then adding at the same index keeps the list length and the positions
			// of the other pages unchanged.
			this.fragment.imageViews.remove(this.fragment.currentIndex);
			this.fragment.imageViews.add(this.fragment.currentIndex, imageView);
			this.fragment.pagerAdapter.setViews(this.fragment.imageViews);
			this.fragment.viewPager.setAdapter(this.fragment.pagerAdapter);
			this.fragment.viewPager.setCurrentItem(this.fragment.currentIndex, true);
			imageView.setmOnTouchListener(this.fragment.photoTouchListener);
			CourserApplication.getAnalytics().onEvent("ViewOriginalImage");
		}
	}
}
