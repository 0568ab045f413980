/*
 * One item in a message list that hands the same message to its header, middle and bottom child
 * views, shows the formatted time and routes taps on the content area to a click listener built
 * around this view. The message and navigate listener are package-visible, where that listener in
 * the same package can reach them.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.NewMessage;
import com.lorrorex.courser.util.DateTimeUtils;
import com.lorrorex.ra.R;

/**
 * 我的消息列表中单独一条Item
 */
public class SystemMessageItemView extends LinearLayout {

	private SystemMessageItemMiddleView middleView;
	private SystemMessageItemBottomView bottomView;
	private TextView postTimeView;
	private SystemMessageHeaderView headerView;
	private LinearLayout contentLayout;

	/**
	 * Current message, set by setData and read when binding.
	 */
	NewMessage message;

	SystemMessageControlItemView.NavigateListener navigateListener;

	public SystemMessageItemView(Context context) {
		super(context);
	}

	public SystemMessageItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SystemMessageItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();

	}

	private void initViews() {
		// Children are found by id after inflation, so setData must not run before
		// onFinishInflate.
		headerView = (SystemMessageHeaderView) findViewById(R.id.my_system_message_item_header_view);
		middleView = (SystemMessageItemMiddleView) findViewById(R.id.new_messge_item_middle_view);
		bottomView = (SystemMessageItemBottomView) findViewById(R.id.new_messge_item_bottom_view);
		postTimeView = (TextView) findViewById(R.id.post_header_post_time);
		contentLayout = (LinearLayout) findViewById(R.id.systemMessageContentLL);
	}

	public void setData(NewMessage newMessage) {
		this.message = newMessage;
		bindData();
	}

	/** 绑定内容数据 */
	private void bindData() {
		if (message != null) {
			headerView.setData(message);
			middleView.setData(message);
			// Each child binds its own part; the bottom view picks between oriContent and
			// onContent from the message type.
			bottomView.setData(message);
		}
		postTimeView.setText(DateTimeUtils.getYYMMDDAPMTimeStr(message.getTime()));
		// A new click listener is set on each bind, replacing the previous one.
		contentLayout.setOnClickListener(new SystemMessageClickListener(this));
	}

	public void setmOnNavigateToListener(SystemMessageControlItemView.NavigateListener mOnNavigateToListener) {

		this.navigateListener = mOnNavigateToListener;
	}
}
