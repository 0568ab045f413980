/*
 * Forwards a click on a system message item to its navigate listener, passing the item's message.
 * The click is ignored when no listener is set.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

/** 消息点击 **/
class SystemMessageClickListener implements View.OnClickListener {

	final SystemMessageItemView itemView;
	
	SystemMessageClickListener (SystemMessageItemView itemView) {
		this.itemView = itemView;
	}
	
	@Override
	public void onClick(View v) {
		if (itemView.navigateListener != null) {
			itemView.navigateListener.navigate(itemView.message);
		}

	}

}
