/*
 * Turns raw touches on the photo browser into a single tap or a long press, keeping the down point
 * and the dialog flags on the fragment. A long press is tested on move and on release with a 300
 * threshold and opens the save-image dialog once, guarded by isDialogShown.
 */
package com.lorrorex.courser.fragment.shared;

import android.view.MotionEvent;
import android.view.View;

import com.lorrorex.courser.util.DialogUtils;

//触摸监听类
class PhotoTouchListener implements View.OnTouchListener {
	final PhotoBrowserFragment fragment;

	PhotoTouchListener(PhotoBrowserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		// 忽略顶部栏区域内的触摸
		if(event.getY() < this.fragment.topBar.getY() + (((float)this.fragment.topBar.getHeight()))) {
			return false;
		}

		switch(event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				if(this.fragment.touchMode == 2) {
				}

				this.fragment.downX = event.getX();
				this.fragment.downY = event.getY();
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				// On release the long-press test is rerun with the release time, so a hold with no
				// move events can still open the dialog. This path uses
				// DownloadImageClickListener, which also logs analytics.
				this.fragment.isLongPress = this.fragment.isLongPressed(this.fragment.downX, this.fragment.downY, event.getX(), event.getY(), event.getDownTime(), event.getEventTime(), 300);
				if(this.fragment.isLongPress && !this.fragment.isDialogShown) {
					this.fragment.isDialogShown = true;
					DialogUtils.dialogaveLocallyImageSelectView(this.fragment.getActivity(), new DownloadImageClickListener(this));
				}

				float distanceX = Math.abs(this.fragment.downX - event.getX());
				float distanceY = Math.abs(this.fragment.downY - event.getY());
				// The slop is 25 pixels in each axis: down at (100,200) and up at (120,210) is a
				// tap, but up at (130,200) is not.
				if(!this.fragment.isDialogShown && distanceX <= 25f && distanceY <= 25f) {
					this.fragment.onSingleTap();
				}

				// Clearing both flags after a long press lets the next gesture open the dialog
				// again.
				if(this.fragment.isLongPress) {
					this.fragment.isLongPress = false;
					this.fragment.isDialogShown = false;
				}

				this.fragment.upX = event.getX();
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				this.fragment.isLongPress = this.fragment.isLongPressed(this.fragment.downX, this.fragment.downY, event.getX(), event.getY(), event.getDownTime(), event.getEventTime(), 300);
				if(!this.fragment.isLongPress || this.fragment.isDialogShown) {
					return false;
				}

				this.fragment.isDialogShown = true;
				DialogUtils.dialogaveLocallyImageSelectView(this.fragment.getActivity(), new SaveImageClickListener(this));
			}
		}

		return false;
	}
}
