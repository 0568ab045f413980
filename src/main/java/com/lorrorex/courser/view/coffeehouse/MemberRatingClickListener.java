/*
 * Click handler that, for student-role post messages only, opens a web view at a URL read from
 * online configuration under the DEV prefix plus "memberRating".
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

import com.lorrorex.courser.model.contact.MyPostMessageData;
import com.lorrorex.courser.util.OnlineConfig;
import com.lorrorex.courser.view.CourseNavigator;

class MemberRatingClickListener implements View.OnClickListener{

		final PostHeaderView headerView;
		
		MemberRatingClickListener(PostHeaderView postHeaderView) {
			headerView = postHeaderView;
		}

		@Override
		public void onClick(View v) {
			// Any other role leaves the click without effect.
			if (headerView.postMessage.role == MyPostMessageData.ROLE_STUDENT) {
				String url = OnlineConfig.getInstance().getStringOnlineValue(headerView.getContext(),
						OnlineConfig.getInstance().DEV + "memberRating", "");
				// A null or empty configured value opens nothing, so no blank page appears.
				if (url != null && !url.equals("")) {
					CourseNavigator.openWebView(headerView.getContext(), "", url, false);
				}

			}
			
		}
}
