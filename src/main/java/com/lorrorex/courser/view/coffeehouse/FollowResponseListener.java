/*
 * Handles the server reply to a follow request made from a recommended-teacher item. On success it
 * turns the follow button into a grey, unclickable 已关注 label and marks the teacher followed.
 * Otherwise it calls onFollowFailed.
 */
package com.lorrorex.courser.view.coffeehouse;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.ra.R;

class FollowResponseListener implements Response.Listener<ContractBase> {

	final RecommendedTeachersItemView itemView;

	FollowResponseListener(RecommendedTeachersItemView itemView) {
		this.itemView = itemView;
	}

	@Override
	public void onResponse(ContractBase response) {
			handleFollowResult(response);

	}

	public void handleFollowResult(ContractBase response) {
		// The body runs only when the response is null or handleStatus returns false for its
		// status. When handleStatus returns true, the view is left untouched.
		if (response == null || !CommonResponseHandler.handleStatus(itemView.getContext(), response.status, response.error_info)) {
			if (itemView.teacher == null) {
				return;
			}
			// On success the button's drawables and click listener are removed, so it cannot
			// trigger a second follow. A null or unsuccessful response calls onFollowFailed.
			if (response != null && response.isSeccuss()) {
				ToastManager.getInstance().showToastCenter(itemView.getContext(), "关注成功", ToastManager.TOAST_TYPE.DONE);
				itemView.followButton.setCompoundDrawables(null, null, null, null);
				itemView.followButton.setText("已关注");
				itemView.followButton.setTextColor(itemView.getContext().getResources().getColor(R.color.color_999999));
				itemView.followButton.setOnClickListener(null);
				itemView.teacher.followed = true;
			} else {
				itemView.onFollowFailed();
			}
		}
	}

}
