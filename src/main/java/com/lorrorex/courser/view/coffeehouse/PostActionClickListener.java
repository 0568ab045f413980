/*
 * Dispatches taps on a post's praise, collection and comment areas by view id. Praise and
 * collection first update the action view locally. Each area then reports an action code with the
 * post to the view's listener, when one is set.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.ra.R;

/** 操作监听 **/
class PostActionClickListener implements View.OnClickListener {

	final PostActionView actionView;

	PostActionClickListener(PostActionView actionView) {
		this.actionView = actionView;
	}

	@Override
	public void onClick(View v) {
		// Praise reports code 2 and collection code 5, each after the view updates. Comment only
		// reports code 1. Any other view id does nothing.
		switch (v.getId()) {
		case R.id.post_action_praise_container: // 点赞
			actionView.onPraiseClick();
			if (actionView.listener != null) {
				actionView.listener.onAction(2, actionView.post, null, null);
			}
			break;
		case R.id.post_action_collection_container: // 收藏
			CourserApplication.getAnalytics().onEvent("PostFavorite");
			actionView.onCollectionClick();
			if (actionView.listener != null) {
				actionView.listener.onAction(5, actionView.post, null, null);
			}
			break;
		case R.id.post_action_comment_container: // 评论
			if (actionView.listener != null) {
				actionView.listener.onAction(1, actionView.post, null, null);
			}
			break;
		}

	}

}
