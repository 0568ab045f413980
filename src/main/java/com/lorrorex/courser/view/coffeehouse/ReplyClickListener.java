package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

import com.lorrorex.courser.model.contact.PostReplyInfo;

/**
 * 回复点击
 **/
class ReplyClickListener implements View.OnClickListener {
	final PostReplyListView listView;
	final PostReplyInfo info;

	ReplyClickListener(PostReplyListView itemView, PostReplyInfo info) {
		this.listView = itemView;
		this.info = info;
	}

	@Override
	public void onClick(View v) {
		if (listView.listener != null) {
			// Action code 3 carries no post, only the list's comment and the clicked reply. The
			// click is ignored when no listener is set.
			listView.listener.onAction(3, null, listView.commentInfo, info);
		}
	}
}
