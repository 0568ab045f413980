package com.lorrorex.courser.fragment.cafe.test;

import com.lorrorex.courser.view.widget.AddPhotoAlbumView;

class AddPhotoAlbumItemActionListener implements AddPhotoAlbumView.AlbumViewListener {
	final AddPhotoAlbumViewFragment fragment;

	AddPhotoAlbumItemActionListener(AddPhotoAlbumViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAddClick() {
		// Always appends the same URL, so repeated taps add duplicates. The view is refreshed
		// after the list changes.
		fragment.photoUrls.add("http://f.hiphotos.baidu.com/image/w%3D310/sign=5c4d2e566509c93d07f208f6af3cf8bb/9f510fb30f2442a74c6999fdd343ad4bd1130206.jpg");
		fragment.refreshViews();
	}
}
