/*
 * Pinned-post card for the coffeehouse home that shows an icon chosen by post attribute beside the
 * post's text, and handles taps on the whole card through a click listener built around itself.
 * Rule posts get the rules icon; all others get the top-posts icon.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.model.contact.PostCommentData;
import com.lorrorex.ra.R;

/** 
* @Description: 咖啡屋首页置顶帖 
*  
*/
public class TopPostCard extends LinearLayout {
	private View topBodyView;
	private View bottomBodyView;
	private PostCommentData commentData;

	/**
	 * Stored by bindPost; setData(Post) always passes true.
	 */
	private boolean compact = true;
	private boolean disabled = false;
	Post post;

	Context context;
	ImageView typeImageView;
	TextView discView;

	PostActionView.ActionListener actionListener;

	public TopPostCard(Context context) {
		super(context);
		this.context = context;
	}

	public TopPostCard(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setData(Post post) {
		bindPost(post, true);
	}

	public void bindPost(Post newPost, boolean compact) {
		this.post = newPost;
		this.compact = compact;
		bindData();
	}

	public void setData(PostCommentData data) {
		this.commentData = data;
		bindCommentData();
	}

	public void setOnMoreOperationListener(PostHeaderView.PostHeaderListener listener) {
	}

	public void setOnVoicePlayListener(PostVoiceView.VoicePlayListener listener) {

	}

	public void setOnActionOperatorListener(PostActionView.ActionListener listener) {
		actionListener = listener;
	}

	public void setDeleteCommentListener(PostHeaderView.DeleteCommentListener listener) {
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initViews();
	}

	private void initViews() {

		typeImageView = (ImageView) findViewById(R.id.post_card_type);
		discView = (TextView) findViewById(R.id.post_card_disc);
		topBodyView = findViewById(R.id.post_card_body_top_view);
		bottomBodyView = findViewById(R.id.post_card_body_buttom_view);
		// The card itself is the click target, so taps anywhere on it reach TopPostClickListener.
		setOnClickListener(new TopPostClickListener(this));
	}

	private void bindData() {
		// A null post leaves the icon and text as they were.
		if (post != null) {
			// Example: a post whose getAttribute() equals ATTRIBUTE_RULE shows the rules icon; any
			// other attribute value shows the top-posts icon.
			if (post.getAttribute() == Post.ATTRIBUTE_RULE) {
				typeImageView.setImageResource(R.drawable.coffee_rules_icon);
				// Concatenating with "" shows the text "null" for a null text_content instead of
				// throwing.
				discView.setText(""+post.text_content);
			} else {
				typeImageView.setImageResource(R.drawable.coffee_topposts_icon);
				discView.setText(""+post.text_content);
			}
		}
	}

	/**
	 * Only the top body view changes; the bottom body view keeps its visibility.
	 */
	public void setBodyVisibility(int visibility) {
		topBodyView.setVisibility(visibility);
	}

	private void bindCommentData() {
		if (commentData == null) {
			return;
		}
	}

}
