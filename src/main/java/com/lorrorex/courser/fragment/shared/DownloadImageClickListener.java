/*
 * Handles the first option of the save-image dialog that a long press opens on release. It saves
 * the photo at the fragment's current imageUri through ImageUtils and logs an ImageDownload
 * analytics event.
 */
package com.lorrorex.courser.fragment.shared;

import android.view.View;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.util.ImageUtils;
import com.lorrorex.ra.R;

class DownloadImageClickListener implements View.OnClickListener {
	final PhotoTouchListener touchListener;

	DownloadImageClickListener(PhotoTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.view_custom_selector_first:{
				ImageUtils.saveLocallyImg(touchListener.fragment.getActivity(), touchListener.fragment.imageUri);
				CourserApplication.getAnalytics().onEvent("ImageDownload");
				break;
			}
		}
	}
}
