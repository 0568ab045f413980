/*
 * Runnable for MySystemNewMsgFragment that marks new messages as read through NewMsgDBUtils, then
 * posts a MyMsgRedPointUpdateEvent on the default EventBus.
 */
package com.lorrorex.courser.fragment.cafe;

import com.lorrorex.courser.bean.MyMsgRedPointUpdateEvent;
import com.lorrorex.courser.util.NewMsgDBUtils;

import de.greenrobot.event.EventBus;

class MarkMessagesReadTask implements Runnable {
	final MySystemNewMsgFragment fragment;

	MarkMessagesReadTask(MySystemNewMsgFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		NewMsgDBUtils.readedNewMessage();
		// Posted after the database update, so subscribers that read the database see the messages
		// already marked read.
		EventBus.getDefault().post(MyMsgRedPointUpdateEvent.build());
	}
}
