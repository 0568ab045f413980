/*
 * Shows the result of saving a browsed photo as a centered toast on the fragment's activity. The
 * success or failure message is chosen from the saved flag of the DownLoadImgFileEvent the task
 * was built with.
 */
package com.lorrorex.courser.fragment.shared;

import com.lorrorex.courser.bean.DownLoadImgFileEvent;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.ra.R;

class ImageSaveResultTask implements Runnable {
	final PhotoBrowserFragment fragment;
	final DownLoadImgFileEvent event;

	/**
	 * The activity is read from the fragment only when run executes, not when the task is built.
	 */
	ImageSaveResultTask(PhotoBrowserFragment fragment, DownLoadImgFileEvent event) {
		this.fragment = fragment;
		this.event = event;
	}

	@Override
	public void run() {
		// event.saved true means the save succeeded. Anything else shows the failure toast.
		if(this.event.saved) {
			ToastManager.getInstance().showToastCenter(this.fragment.getActivity(), R.string.imagebrowse_save_success, ToastManager.TOAST_TYPE.DONE);
		}
		else {
			ToastManager.getInstance().showToastCenter(this.fragment.getActivity(), R.string.imagebrowse_save_fail, ToastManager.TOAST_TYPE.ERROR);
		}
	}
}
