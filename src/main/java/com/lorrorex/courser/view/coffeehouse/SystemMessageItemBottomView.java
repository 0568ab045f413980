/*
 * Strip-style title view for a message item that picks which text to show from the message's type
 * and subtype.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.NewMessage;
import com.lorrorex.ra.R;

/**
 * @description 我的消息-Item-条状标题View
 * 
 */
public class SystemMessageItemBottomView extends RelativeLayout {

	public TextView titleView;
	public NewMessage message;

	public SystemMessageItemBottomView(Context context) {
		super(context);
	}

	public SystemMessageItemBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SystemMessageItemBottomView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setData(NewMessage newMessage) {
		this.message = newMessage;
		refreshContent();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.textViewCourseTitle);
	}

	/**
	 * Comment notices, a systemMessage typed courseComment or productComment, show oriContent;
	 * every other message shows onContent. Example: type systemMessage with subtype productComment
	 * shows oriContent; the same type with any other subtype shows onContent.
	 */
	public void refreshContent() {
		// Skipped until inflation has set titleView.
		if (titleView != null) {
			if ("systemMessage".equals(message.type)
					&& ("courseComment".equals(message.subType) || "productComment".equals(message.subType))) {
				titleView.setText(message.oriContent);
			}else {
				titleView.setText(message.onContent);
			}
		}
	}
}
