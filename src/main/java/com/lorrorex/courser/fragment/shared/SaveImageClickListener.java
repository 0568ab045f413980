/*
 * Handles the save-image dialog that a long press detected during a move opens. Its first option
 * saves the fragment's current imageUri through ImageUtils, and any other clicked view does
 * nothing.
 */
package com.lorrorex.courser.fragment.shared;

import android.view.View;

import com.lorrorex.courser.util.ImageUtils;
import com.lorrorex.ra.R;

class SaveImageClickListener implements View.OnClickListener {
	final PhotoTouchListener touchListener;

	SaveImageClickListener(PhotoTouchListener touchListener) {
		this.touchListener = touchListener;
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.view_custom_selector_first:
				ImageUtils.saveLocallyImg(this.touchListener.fragment.getActivity(), this.touchListener.fragment.imageUri);
				break;
		}

	}
}
