/*
 * Routes a click on a post card's action area to the card's handleAction, passing its actionPost.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

/**事件**/
class PostCardActionClickListener implements View.OnClickListener {
	final PostCard card;

	PostCardActionClickListener(PostCard card) {
		this.card = card;

	}

	@Override
	public void onClick(View v) {
		card.handleAction(card.actionPost);
	}
}
