/*
 * Opens the detail screen for a top post card's post, or sign-in when no user is signed in. Taps
 * are ignored while the card has no post.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.view.CourseNavigator;

/** 打开帖子详情，未登录则去登录 **/
class TopPostClickListener implements View.OnClickListener {

	private final TopPostCard card;

	TopPostClickListener(TopPostCard card) {
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		if (card.post != null) {
			if (SignInUser.getInstance().isSignIn()) {
				CourseNavigator.startPostDetailActivity(card.getContext(), card.post, false);
			} else {
				CourseNavigator.openSignIn(card.getContext());
			}
		}

	}

}
