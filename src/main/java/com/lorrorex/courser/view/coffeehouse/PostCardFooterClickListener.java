/*
 * Routes a click on a post card's footer to the card's handleAction, passing its actionPost.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

/**事件**/
class PostCardFooterClickListener implements View.OnClickListener {
	final PostCard card;

	PostCardFooterClickListener(PostCard card) {
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		card.handleAction(card.actionPost);
	}
}
