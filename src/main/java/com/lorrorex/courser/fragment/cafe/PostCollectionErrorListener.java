/*
 * Volley error callback for MyPostCollectionFragment that shows a centred error toast with the
 * text NetworkErrorMessages builds from the VolleyError. It leaves the fragment's list and adapter
 * unchanged.
 */
package com.lorrorex.courser.fragment.cafe;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class PostCollectionErrorListener implements Response.ErrorListener {
	final MyPostCollectionFragment fragment;

	PostCollectionErrorListener(MyPostCollectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastManager.getInstance().showToastCenter(this.fragment.getHostActivity(), NetworkErrorMessages.getErrorMessage(error, fragment.getHostActivity()), ToastManager.TOAST_TYPE.ERROR);
	}
}
