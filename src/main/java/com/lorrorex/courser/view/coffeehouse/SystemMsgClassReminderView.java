/*
 * Class-reminder item in a message list that shows the reminder title, content and formatted time,
 * and routes taps on the reminder layout to a click listener built around this view.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.NewMessage;
import com.lorrorex.courser.util.DateTimeUtils;
import com.lorrorex.ra.R;

public class SystemMsgClassReminderView extends LinearLayout {

	private TextView reminderTextView;
	private TextView reminderContentView;
	private TextView postTimeView;

	private RelativeLayout classReminderLayout;

	NewMessage message;

	SystemMessageControlItemView.NavigateListener navigateListener;

	public SystemMsgClassReminderView(Context context) {
		super(context);
	}

	public SystemMsgClassReminderView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SystemMsgClassReminderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();

	}

	/**
	 * All four views come from the inflated layout, so setData must follow onFinishInflate.
	 */
	private void initViews() {
		postTimeView = (TextView) findViewById(R.id.post_header_post_time);
		reminderTextView = (TextView) findViewById(R.id.view_reminder_text);
		reminderContentView = (TextView) findViewById(R.id.view_reminder_content_text);
		classReminderLayout = (RelativeLayout) findViewById(R.id.view_class_reminder_ll);
	}

	public void setData(NewMessage newMessage) {
		this.message = newMessage;
		bindData();
	}

	/** 绑定内容数据 */
	private void bindData() {
		if (message != null) {

			// title goes to the reminder text and content to the reminder content text; a null
			// message leaves both unchanged.
			reminderTextView.setText(message.title);
			reminderContentView.setText(message.content);
		}
		postTimeView.setText(DateTimeUtils.getYYMMDDAPMTimeStr(message.getTime()));
		// Unlike the notify item, the listener is set outside the null check and replaced on every
		// bind.
		classReminderLayout.setOnClickListener(new ClassReminderClickListener(this));

	}

	public void setmOnNavigateToListener(SystemMessageControlItemView.NavigateListener mOnNavigateToListener) {
		this.navigateListener = mOnNavigateToListener;
	}
}
