/*
 * Handles the server reply to a praise or unpraise request. It confirms or reverts the change on
 * the owner's view. When a praise succeeds on another user's post, it also stores a praised-post
 * message.
 */
package com.lorrorex.courser.view.coffeehouse;

import com.android.volley.Response;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.util.NewMsgDBUtils;

class PraiseResponseListener implements Response.Listener<ContractBase> {

	private final PostActionView.PostActionCounter owner;

	private final Post post;

	private final boolean praise;

	PraiseResponseListener(PostActionView.PostActionCounter owner, Post post, boolean praise) {
		this.owner = owner;
		this.post = post;
		this.praise = praise;
	}

	@Override
	public void onResponse(ContractBase response) {
		handlePraiseResult(response);
	}

	public void handlePraiseResult(ContractBase response) {
		// When handleStatus returns true, nothing else runs. A null or unsuccessful response
		// reverts the praise.
		if (response == null || !CommonResponseHandler.handleStatus(owner.view.getContext(), response.status, response.error_info)) {
			if (response != null && response.isSeccuss()) {
				owner.view.confirmPraise(post, praise);
				if (praise){
					try {
						// user_id is turned into a string to compare it with the signed-in id. Any
						// exception is only printed, and the already confirmed praise stays.
						if (!(""+owner.view.post.user_id).equals(SignInUser.getInstance().getUserId())) {
							NewMsgDBUtils.getInstance().sendPraisedPostMessage(owner.view.post);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				owner.view.revertPraise(post, praise);
			}
		}
	}

}
