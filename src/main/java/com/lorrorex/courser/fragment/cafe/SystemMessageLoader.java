/*
 * Reloads MySystemNewMsgFragment's system messages from the database using its queryKey, stores
 * them in messageList and hands them to the adapter. emptyView is shown only when that list is
 * null or empty.
 */
package com.lorrorex.courser.fragment.cafe;

import android.view.View;

import com.lorrorex.courser.model.MyNewMessageModel;

class SystemMessageLoader implements Runnable {
	final MySystemNewMsgFragment fragment;

	SystemMessageLoader(MySystemNewMsgFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		this.fragment.messageList = MyNewMessageModel.getInstance().loadDataFromDB("systemMessage", this.fragment.queryKey);
		this.fragment.adapter.setData(this.fragment.messageList);
		if (this.fragment.messageList != null && this.fragment.messageList.size() > 0) {
			this.fragment.emptyView.setVisibility(View.GONE);
		} else {
			this.fragment.emptyView.setVisibility(View.VISIBLE);
		}

	}
}
