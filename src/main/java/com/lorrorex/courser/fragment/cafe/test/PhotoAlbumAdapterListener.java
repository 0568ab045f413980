/*
 * Handles photo taps and deletes from AddPhotoAlbumViewFragment's adapter. A tap opens the browser
 * on photoUrls at that position; a delete removes that entry from the shared list and redraws.
 */
package com.lorrorex.courser.fragment.cafe.test;

import com.lorrorex.courser.adapter.shared.PhotoAlbumAdapter;
import com.lorrorex.courser.view.CourseNavigator;

class PhotoAlbumAdapterListener implements PhotoAlbumAdapter.PhotoAlbumActionListener {
	final AddPhotoAlbumViewFragment fragment;

	PhotoAlbumAdapterListener(AddPhotoAlbumViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPhotoClick(int position) {
		CourseNavigator.openPhotoBrowser(fragment.getHostActivity(), fragment.photoUrls, null, position);
	}

	@Override
	public void onPhotoDelete(int position) {
		// remove(int) shifts each later URL down by one; a position outside the list throws
		// IndexOutOfBoundsException.
		fragment.photoUrls.remove(position);
		fragment.refreshViews();
	}
}
