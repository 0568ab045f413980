/*
 * Handles a failed post submission. It restores the input box, shows the network error as a
 * centred toast, dismisses the progress indicator, and then re-enables sending.
 */
package com.lorrorex.courser.view.coffeehouse;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

/** 发表帖子失败监听 **/
class PostInputErrorListener implements Response.ErrorListener {
	final PostInputBoxView inputBox;

	PostInputErrorListener(PostInputBoxView inputBox) {
		this.inputBox = inputBox;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		inputBox.restoreInput();
		ToastManager.getInstance().showToastCenter(inputBox.getContext(), NetworkErrorMessages.getErrorMessage(error, inputBox.getContext()), ToastManager.TOAST_TYPE.ERROR);
		inputBox.dismissProgress();
		// The send button is re-enabled in a task posted to the main handler, so it runs after
		// this callback, on that handler's thread.
		CourserApplication.getMainHandler().post(new EnableSendButtonTask(this));
	}

}
