/*
 * Routes a click on a post card's content to the card's openPost, passing its current post.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

/**事件**/
class PostCardContentClickListener implements View.OnClickListener {

	final PostCard card;
	
	PostCardContentClickListener (PostCard card) {
		this.card =card;
	}
	
	@Override
	public void onClick(View v) {
		card.openPost(card.post);
	}

}
