/*
 * Handles the server reply to a post action such as collecting. It either confirms the action or
 * reverts it on the owner's view. The post and collect flag captured at construction are passed
 * back unchanged.
 */
package com.lorrorex.courser.view.coffeehouse;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.Post;

class PostActionResponseListener implements Response.Listener<ContractBase> {

	private final PostActionView.PostActionOwner owner;

	private final Post post;

	private final boolean collect;

	PostActionResponseListener(PostActionView.PostActionOwner owner, Post post, boolean collect) {
		this.owner = owner;
		this.post = post;
		this.collect = collect;
	}

	@Override
	public void onResponse(ContractBase response) {
		handleResult(response);
	}

	public void handleResult(ContractBase response) {
		// When handleStatus returns true, neither confirm nor revert runs. Otherwise a successful
		// response confirms, and a null or failed one reverts.
		if (response == null || !CommonResponseHandler.handleStatus(owner.view.getContext(), response.status, response.error_info)) {
			if (response != null && response.isSeccuss()) {
				owner.view.confirmAction(post, collect);
			} else {
				owner.view.revertAction(post, collect);
			}
		}
	}

}
