/*
 * A clickable text span for reply items. When tapped, it wraps its forward string in a new
 * EntryItem and passes it to SchemeFactory.startByForward with the item view's context.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.text.style.ClickableSpan;
import android.view.View;

import com.lorrorex.courser.model.contact.EntryItem;
import com.lorrorex.courser.util.SchemeFactory;

class ForwardClickSpan extends ClickableSpan {
	final PostReplyItemView itemView;
	final String forward;

	ForwardClickSpan(PostReplyItemView itemView, String forward) {
		this.itemView = itemView;
		this.forward = forward;
	}

	@Override
	public void onClick(View widget) {
		EntryItem item = new EntryItem();
		item.setForward(forward);
		SchemeFactory.startByForward(itemView.getContext(), item);
	}
}
