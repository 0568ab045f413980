/*
 * Opens the photo browser for a tapped grid cell, passing the fragment's whole photoUrls list, a
 * null third argument and the tapped position.
 */
package com.lorrorex.courser.fragment.cafe.test;

import com.lorrorex.courser.adapter.shared.GridPhotoAdapter;
import com.lorrorex.courser.view.CourseNavigator;

class CustomGridItemClickListener implements GridPhotoAdapter.GridPhotoItemListener {
	final CustomGridViewFragment fragment;

	CustomGridItemClickListener(CustomGridViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(int position) {
		CourseNavigator.openPhotoBrowser(fragment.getHostActivity(), fragment.photoUrls, null, position);
	}
}
