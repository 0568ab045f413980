/*
 * Opens the post detail screen when a post body is tapped. Signed-out users are sent to sign-in
 * instead, and taps are ignored while no post is bound.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

import com.lorrorex.courser.activity.cafe.CafeDetailActivity;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.view.CourseNavigator;

/** 正文点击监听 **/
class PostBodyClickListener implements View.OnClickListener {

	final PostBodyView bodyView;

	PostBodyClickListener(PostBodyView bodyView) {
		this.bodyView = bodyView;
	}

	@Override
	public void onClick(View v) {
		if (bodyView.post != null) {
			if (SignInUser.getInstance().isSignIn()) {
				// When the view's context is a CafeDetailActivity, a signed-in tap does nothing.
				if (bodyView.getContext() instanceof CafeDetailActivity) {
					return;
				}
				CourseNavigator.startPostDetailActivity(bodyView.getContext(), bodyView.post, false);
			} else {
				CourseNavigator.openSignIn(bodyView.getContext());
			}
		}

	}

}
