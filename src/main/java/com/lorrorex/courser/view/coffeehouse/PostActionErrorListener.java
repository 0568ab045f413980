/*
 * On a network error for a post action, undoes it through the owner's view with revertAction. It
 * passes the same post and collect flag the request was made with.
 */
package com.lorrorex.courser.view.coffeehouse;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.model.contact.Post;

class PostActionErrorListener implements Response.ErrorListener {

	private final PostActionView.PostActionOwner owner;

	private final Post post;

	private final boolean collect;

	PostActionErrorListener(PostActionView.PostActionOwner owner, Post post, boolean collect) {
		this.owner = owner;
		this.post = post;
		this.collect = collect;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		owner.view.revertAction(post, collect);
	}

}
