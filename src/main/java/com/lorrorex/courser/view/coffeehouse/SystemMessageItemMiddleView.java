/*
 * Message body view with two text lines, the reply and the original content, filled from the
 * message passed to setData.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.NewMessage;
import com.lorrorex.ra.R;

/**
 * 我的消息Item类型 -- 带回复的内容
 */
public class SystemMessageItemMiddleView extends LinearLayout {

	private TextView contentView;
	private TextView originContentView;

	private NewMessage message;

	public SystemMessageItemMiddleView(Context context) {
		super(context);

	}

	public SystemMessageItemMiddleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SystemMessageItemMiddleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setData(NewMessage newMessage) {
		this.message = newMessage;
		bindData();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	/**
	 * setData relies on these lookups, so it must follow inflation.
	 */
	private void initViews() {
		contentView = (TextView) findViewById(R.id.system_message_item_content);
		originContentView = (TextView) findViewById(R.id.system_message_origin_content);
	}

	private void bindData() {
		if (message != null) {
			// contentReply goes to the item content line and content to the original-content line;
			// a null message leaves both lines as they were.
			contentView.setText(message.contentReply);
			originContentView.setText(message.content);
		}
	}
}
