/*
 * Handles a failed follow request for a recommended teacher. It shows the network error message as
 * a centred error toast, then calls the item view's onFollowFailed.
 */
package com.lorrorex.courser.view.coffeehouse;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.util.ToastManager;

class FollowErrorListener implements Response.ErrorListener {
	final RecommendedTeachersItemView itemView;

	FollowErrorListener(RecommendedTeachersItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastManager.getInstance().showToastCenter(itemView.getContext(), NetworkErrorMessages.getErrorMessage(error, itemView.getContext()), ToastManager.TOAST_TYPE.ERROR);
		itemView.onFollowFailed();
	}
}
