/*
 * Routes a click on a post card's header to the card's openPost, passing its current post.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

/** 帖子事件 **/
class PostCardHeaderClickListener implements View.OnClickListener {

	final PostCard card;

	PostCardHeaderClickListener(PostCard card) {
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		card.openPost(card.post);
	}

}
