/*
 * Click handler for the header's more button: when the menu is enabled and a post, post message or
 * comment is bound, it stops any playing chat audio, logs a "MoreMenu" event and opens the fitting
 * menu.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.chat.ChatManager;

class MoreMenuClickListener implements View.OnClickListener{
		final PostHeaderView headerView;
		
		MoreMenuClickListener(PostHeaderView postHeaderView) {
			headerView = postHeaderView;
		}

		
		@Override
		public void onClick(View v) {
			if (headerView.moreMenuEnabled && ((headerView.post != null) || (headerView.postMessage != null) || (headerView.comment != null))) {
				if (ChatManager.getInstance().isPlaying()) {
					ChatManager.getInstance().stop();
				}
				CourserApplication.getAnalytics().onEvent("MoreMenu");

				// Teacher-owned posts get their own menu and return before the general menu.
				if (headerView.post != null && headerView.post.teacherOwner) {
					if (headerView.post != null) {
						headerView.showTeacherOwnerMenu();
					}
					return;
				}

				// The second argument comes from the comment owner when both comment and post are
				// bound, else from the post owner, else true for a lone message or comment.
				if (headerView.comment != null && headerView.post != null) {
					headerView.showMoreMenu(true, headerView.comment.owner);
				} else if (headerView.post != null) {
					headerView.showMoreMenu(true, headerView.post.isOwner());
				} else {
					headerView.showMoreMenu(true, true);
				}
			}	
		}
		
}
