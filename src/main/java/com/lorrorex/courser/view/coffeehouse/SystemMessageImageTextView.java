/*
 * Layout for a message item that shows an image, a title and a formatted time, and forwards taps
 * on its image-text area to a navigate listener. Child views are looked up once after inflation,
 * so setData must come after onFinishInflate; each setData call rebinds the image, title and time
 * from the new message.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.NewMessage;
import com.lorrorex.courser.util.DateTimeUtils;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.courser.view.widget.DynamicHeightImageView;
import com.lorrorex.ra.R;

/**
 * 我的消息类型--标题图文混排View
 */
public class SystemMessageImageTextView extends LinearLayout implements View.OnClickListener {
	private DynamicHeightImageView imageView;
	private TextView titleView;
	private TextView postTimeView;
	private SystemMessageControlItemView.NavigateListener navigateListener;

	private View imageTextLayout;

	/**
	 * Message last given to setData; bindData and the click handler both read it.
	 */
	private NewMessage message;

	public SystemMessageImageTextView(Context context) {
		super(context);
	}

	public SystemMessageImageTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SystemMessageImageTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {
		postTimeView = (TextView) findViewById(R.id.post_header_post_time);
		imageView = (DynamicHeightImageView) findViewById(R.id.view_imageview);
		titleView = (TextView) findViewById(R.id.textViewCourseTitle);
		// Only the image-text area takes clicks, and onClick acts on its id alone.
		imageTextLayout = findViewById(R.id.view_image_text_ll);
		imageTextLayout.setOnClickListener(this);
	}

	public void setData(NewMessage newMessage) {
		this.message = newMessage;
		bindData();
	}

	private void bindData() {
		if (message != null) {
			String imageUrl = (message.imageUrl != null) ? message.imageUrl : null;
			// The transparent color resource is passed along with the URL to ImageRender.
			ImageRender.getInstance().setImage(imageView, imageUrl, R.color.transparent);
			titleView.setText(message.title);
		}
		postTimeView.setText(DateTimeUtils.getYYMMDDAPMTimeStr(message.getTime()));
	}

	/**
	 * Until a listener is set, taps on the image-text area do nothing.
	 */
	public void setmOnNavigateToListener(SystemMessageControlItemView.NavigateListener mOnNavigateToListener) {
		this.navigateListener = mOnNavigateToListener;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_image_text_ll:
			if (navigateListener != null) {
				// The message passed is the one bound at tap time, so a rebind changes where a
				// later tap navigates.
				navigateListener.navigate(message);
			}
			break;
		default:
			break;
		}
	}
}
