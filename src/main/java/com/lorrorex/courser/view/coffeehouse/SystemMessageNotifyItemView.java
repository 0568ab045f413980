/*
 * Notice item in a message list that shows a title, content text and formatted time, and hands
 * taps on its content area to a click listener built around this view.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.NewMessage;
import com.lorrorex.courser.util.DateTimeUtils;
import com.lorrorex.ra.R;

public class SystemMessageNotifyItemView extends LinearLayout {

	NewMessage message;
	private TextView titleView;
	private TextView contentView;

	private TextView postTimeView;
	private LinearLayout contentLayout;

	SystemMessageControlItemView.NavigateListener navigateListener;

	public SystemMessageNotifyItemView(Context context) {
		super(context);
	}

	public SystemMessageNotifyItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SystemMessageNotifyItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();

	}

	/**
	 * Views are looked up after inflation, so setData must follow onFinishInflate.
	 */
	private void initViews() {
		postTimeView = (TextView) findViewById(R.id.post_header_post_time);
		titleView = (TextView) findViewById(R.id.view_notify_title);
		contentView = (TextView) findViewById(R.id.view_notify_content_text);
		contentLayout = (LinearLayout) findViewById(R.id.view_notify_content_ll);
	}

	public void setData(NewMessage newMessage) {
		this.message = newMessage;
		bindData();
	}

	/** 绑定内容数据 */
	private void bindData() {
		if (message != null) {

			titleView.setText(message.title);
			contentView.setText(message.content);

			// The click listener is set only when a message is bound and is replaced on each bind.
			contentLayout.setOnClickListener(new NotifyClickListener(this));
		}
		postTimeView.setText(DateTimeUtils.getYYMMDDAPMTimeStr(message.getTime()));
	}

	/**
	 * Stored in a package-visible field next to the message, where the same package's click
	 * listener can reach it.
	 */
	public void setmOnNavigateToListener(SystemMessageControlItemView.NavigateListener mOnNavigateToListener) {

		this.navigateListener = mOnNavigateToListener;
	}
}
