/*
 * Runnable that calls refreshViews on AddPhotoAlbumViewFragment; it is posted with a one-second
 * delay once the album is set up.
 */
package com.lorrorex.courser.fragment.cafe.test;

class AddPhotoAlbumRefreshTask implements Runnable {
	final AddPhotoAlbumViewFragment fragment;

	AddPhotoAlbumRefreshTask(AddPhotoAlbumViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshViews();
	}
}
