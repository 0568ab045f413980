/*
 * Handles the server reply to a vote. It reports success or failure to the option view together
 * with the option position captured at construction.
 */
package com.lorrorex.courser.view.coffeehouse;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;

class VoteResponseListener implements Response.Listener<ContractBase> {

	private final PostOptionView optionView;

	private final int position;

	VoteResponseListener(PostOptionView optionView, int position) {
		this.optionView = optionView;
		this.position = position;
	}

	@Override
	public void onResponse(ContractBase response) {
		handleVoteResult(response);
	}
	
	public void handleVoteResult(ContractBase response) {
		// When handleStatus returns true, neither callback runs. A null or unsuccessful response
		// calls onVoteFailed.
		if (response == null || !CommonResponseHandler.handleStatus(optionView.getContext(), response.status, response.error_info)) {
			if (response != null && response.isSeccuss()) {
				optionView.onVoteSuccess(position);
			} else {
				optionView.onVoteFailed(position);
			}
		}
	}

}
