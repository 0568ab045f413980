/*
 * Forwards a click on a class-reminder view to its navigate listener, passing the view's message.
 * The click is ignored when no listener is set.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.view.View;

/** 消息点击 **/
class ClassReminderClickListener implements View.OnClickListener {

	final SystemMsgClassReminderView reminderView;
	
	ClassReminderClickListener (SystemMsgClassReminderView reminderView) {
		this.reminderView = reminderView;
	}
	
	@Override
	public void onClick(View v) {
		if (reminderView.navigateListener != null) {
			reminderView.navigateListener.navigate(reminderView.message);
		}

	}

}
