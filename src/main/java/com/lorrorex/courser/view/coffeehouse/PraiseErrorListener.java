/*
 * On a network error for a praise request, undoes it with the owner view's revertPraise. It passes
 * the post and praise flag captured when the request was made.
 */
package com.lorrorex.courser.view.coffeehouse;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.model.contact.Post;

class PraiseErrorListener implements Response.ErrorListener {

	private final PostActionView.PostActionCounter owner;

	private final Post post;

	private final boolean praise;

	PraiseErrorListener(PostActionView.PostActionCounter owner, Post post, boolean praise) {
		this.owner = owner;
		this.post = post;
		this.praise = praise;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		owner.view.revertPraise(post, praise);
	}

}
