/*
 * On a network error for a vote, reports failure for the captured option position to the option
 * view's onVoteFailed.
 */
package com.lorrorex.courser.view.coffeehouse;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class VoteErrorListener implements Response.ErrorListener {

	private final PostOptionView optionView;

	private final int position;

	VoteErrorListener(PostOptionView optionView, int position) {
		this.optionView = optionView;
		this.position = position;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		optionView.onVoteFailed(position);
	}

}
