/*
 * Builds one post card from child views found after inflation and hands each part of the post to
 * its own view. setData switches between two modes. In list mode the card, title and action bar
 * are clickable and the label and comment footer can show. In detail mode those listeners are
 * cleared and all text and images show. Opening a post goes through open, which sends signed-out
 * users to sign-in instead.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

/**
 * 帖子卡片：标签（热门、最新优质、今日话题）、头部、正文、图片、语音、投票、操作栏和评论入口。
 * 详情页里显示全文和全部图片，没有标签和评论入口
 */
public class PostCard extends FrameLayout {

    private TextView headerView;

    private PostHeaderView postHeaderView;

    private PostBodyView bodyView;

    private PostImageGridView imageGridView;

    private PostVoiceView voiceView;

    private PostOptionView optionView;

    private PostActionView actionView;

    private TextView footerView;

    Post post;

    /** 评论入口作用的帖子 */
    Post actionPost;

    public PostCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All eight ids must exist in the inflated layout; the results are used without null
        // checks.
        headerView = (TextView) findViewById(R.id.post_card_header);
        postHeaderView = (PostHeaderView) findViewById(R.id.post_card_post_header);
        bodyView = (PostBodyView) findViewById(R.id.post_card_body);
        imageGridView = (PostImageGridView) findViewById(R.id.post_card_images);
        voiceView = (PostVoiceView) findViewById(R.id.post_card_voice);
        optionView = (PostOptionView) findViewById(R.id.post_card_options);
        actionView = (PostActionView) findViewById(R.id.post_card_action);
        footerView = (TextView) findViewById(R.id.post_card_footer);
        headerView.setOnClickListener(new PostCardHeaderClickListener(this));
        footerView.setOnClickListener(new PostCardFooterClickListener(this));
    }

    /**
     * detail为true时是详情页的帖子
     */
    public void setData(Post post, boolean detail) {
        this.post = post;
        // The comment entry acts on the same post as the card.
        actionPost = post;
        setOnClickListener(detail ? null : new PostCardContentClickListener(this));
        // Needed because setOnClickListener(null) does not make a view unclickable again. Without
        // it, a recycled card in detail mode would still take touches.
        setClickable(!detail);
        postHeaderView.setOnClickListener(detail ? null : new PostCardTitleClickListener(this));
        actionView.setOnClickListener(detail ? null : new PostCardActionClickListener(this));
        // label returns 0 for attributes with no label. 0 is never a real resource id, so it marks
        // "no label".
        int label = label(post.attribute);
        headerView.setVisibility(detail || label == 0 ? View.GONE : View.VISIBLE);
        // Text is set only for a real id, because setText with 0 would fail as a missing resource.
        if (label != 0) {
            headerView.setText(label);
        }
        postHeaderView.setData(post);
        bodyView.setData(post, detail);
        // In list mode the grid gets a more-click listener; in detail mode it gets none.
        imageGridView.setData(post.image_content, detail, detail ? null : new PostCardMoreClickListener(this));
        voiceView.setData(post.audio_content);
        optionView.setData(post);
        actionView.setData(post);
        footerView.setVisibility(detail ? View.GONE : View.VISIBLE);
        // For example, 12 comments gives the all-comments text with 12, and zero gives the
        // first-comment prompt.
        footerView.setText(post.commented > 0
                ? getResources().getString(R.string.coffeehouse_all_comments, post.commented)
                : getResources().getString(R.string.coffeehouse_first_comment));
    }

    private static int label(int attribute) {
        switch (attribute) {
            case Post.ATTRIBUTE_LATEST:
                return R.string.coffeehouse_label_latest;
            case Post.ATTRIBUTE_HOT:
                return R.string.coffeehouse_label_hot;
            case Post.ATTRIBUTE_TODAY_TOPIC:
                return R.string.coffeehouse_label_topic;
            default:
                return 0;
        }
    }

    public void setHeaderVisibility(int visibility) {
        headerView.setVisibility(visibility);
    }

    public void setFooterVisibility(int visibility) {
        footerView.setVisibility(visibility);
    }

    public void setOnMoreOperationListener(PostHeaderView.PostHeaderListener listener) {
        postHeaderView.setOnMoreOperationListener(listener);
    }

    public void setOnVoicePlayListener(PostVoiceView.VoicePlayListener listener) {
        voiceView.setOnVoicePlayListener(listener);
    }

    public void setOnActionOperatorListener(PostActionView.ActionListener listener) {
        actionView.setOnActionOperatorListener(listener);
    }

    /**
     * 打开帖子详情，没有评论时直接打开评论输入
     */
    void handleAction(Post target) {
        // A post with no comments opens with the comment input shown, so the first comment can be
        // written at once.
        open(target, target.commented == 0);
    }

    void openPost(Post target) {
        open(target, false);
    }

    private void open(Post target, boolean showInput) {
        // Signed-out users get the sign-in screen and no detail page.
        if (SignInUser.getInstance().isSignIn()) {
            CourseNavigator.startPostDetailActivity(getContext(), target, showInput);
        } else {
            CourseNavigator.openSignIn(getContext());
        }
    }
}
