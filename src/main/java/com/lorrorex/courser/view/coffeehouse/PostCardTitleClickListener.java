/*
 * Routes a click on a post card's title to the card's openPost, passing its current post.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

/** 帖子事件 **/
class PostCardTitleClickListener implements View.OnClickListener {

	final PostCard card;

	PostCardTitleClickListener(PostCard card) {
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		card.openPost(card.post);
	}

}
