/*
 * Handles a tap on a system message item in MySystemNewMsgFragment. It opens the message's scheme
 * through SchemeFactory and, when the fragment is visible to the user, marks the messages read.
 */
package com.lorrorex.courser.fragment.cafe;

import android.text.TextUtils;

import com.lorrorex.courser.model.contact.EntryItem;
import com.lorrorex.courser.model.contact.NewMessage;
import com.lorrorex.courser.util.SchemeFactory;
import com.lorrorex.courser.view.coffeehouse.SystemMessageControlItemView;

class SystemMessageClickListener implements SystemMessageControlItemView.NavigateListener {
	final MySystemNewMsgFragment fragment;

	SystemMessageClickListener(MySystemNewMsgFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void navigate(NewMessage model) {
		// A null or empty scheme makes the tap do nothing at all, including no read marking.
		if (!TextUtils.isEmpty(model.scheme)) {
			EntryItem entryItem = new EntryItem();
			entryItem.setForward(model.scheme);
			SchemeFactory.startByForward(this.fragment.getHostActivity(), entryItem);
			// A tap while the fragment is not the visible page still navigates but leaves the read
			// state alone.
			if (this.fragment.getUserVisibleHint()) {
				this.fragment.markMessagesRead();
			}
		}

	}
}
