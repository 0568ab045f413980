/*
 * Closes the host activity when the photo browser's head bar reports a Back or Left action. Back
 * falls through to the Left case, and other actions are ignored.
 */
package com.lorrorex.courser.fragment.shared;

import com.lorrorex.courser.view.shared.HeadBar;

class PhotoHeadBarListener implements HeadBar.HeadBarListener {
	final PhotoBrowserFragment fragment;

	PhotoHeadBarListener(PhotoBrowserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction(HeadBar.HeadBarAction action) {
		switch(action) {
			case  Back:
			case  Left: {
				this.fragment.getHostActivity().finish();
			}
		}
	}
}
