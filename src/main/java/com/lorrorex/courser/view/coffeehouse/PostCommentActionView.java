/*
 * Shows one comment's praise state and count and handles praise and reply clicks. Unlike the post
 * action bar, nothing changes before the server answers. Success flips the flag and count, then
 * redraws if this view still shows that comment. praisingComment blocks a second praise request
 * for the same comment until the first one is answered, whatever the outcome.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.model.contact.PostCommentInfo;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

/**
 * 评论的赞和回复按钮；赞在服务器确认后才改界面
 */
public class PostCommentActionView extends FrameLayout implements View.OnClickListener {

    /** 赞的请求结果交回的视图 */
    static class PostCommentActionCallback {
        final PostCommentActionView view;

        PostCommentActionCallback(PostCommentActionView view) {
            this.view = view;
        }
    }

    private final ImageView praiseIcon;

    private final TextView praiseCount;

    private PostActionView.ActionListener listener;

    Post post;

    PostCommentInfo commentInfo;

    /** 已发出赞请求、尚未收到结果的评论 */
    private PostCommentInfo praisingComment;

    public PostCommentActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_coffeehouse_comment_action, this);
        praiseIcon = (ImageView) findViewById(R.id.comment_action_praise_icon);
        praiseCount = (TextView) findViewById(R.id.comment_action_praise_count);
        findViewById(R.id.comment_action_praise_container).setOnClickListener(this);
        findViewById(R.id.comment_action_reply).setOnClickListener(this);
    }

    /**
     * Called both for binding and for redrawing after a confirmed praise.
     */
    public void setData(Post post, PostCommentInfo comment) {
        this.post = post;
        commentInfo = comment;
        praiseIcon.setImageResource(comment.praised ? R.drawable.coffee_praise_on : R.drawable.coffee_praise_off);
        praiseCount.setText(String.valueOf(comment.praise_count));
    }

    /**
     * 点回复时以类型4回调
     */
    public void setOnActionOperatorListener(PostActionView.ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Both buttons require sign-in; signed-out users are sent to sign-in instead.
        if (!SignInUser.getInstance().isSignIn()) {
            CourseNavigator.openSignIn(getContext());
        } else if (v.getId() == R.id.comment_action_reply) {
            if (listener != null) {
                // No reply is passed, since this is a reply to the comment itself.
                listener.onAction(4, post, commentInfo, null);
            }
        } else if (commentInfo != praisingComment) {
            praisingComment = commentInfo;
            // The request asks for the opposite state, sent as 1 or 0.
            boolean praise = !commentInfo.praised;
            // One callback object is shared by the success and error listeners.
            PostCommentActionCallback callback = new PostCommentActionCallback(this);
            RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST,
                    String.format(ApiUrls.COMMENT_PRAISE_URL, commentInfo.comment_id, praise ? 1 : 0,
                            SignInUser.getInstance().getSessionId()), ContractBase.class, null,
                    new CommentPraiseResponseListener(callback, commentInfo, praise),
                    new CommentPraiseErrorListener(callback, commentInfo, praise)), this);
        }
    }

    /**
     * 赞请求有了结果（包括CommonResponseHandler处理掉的状态），这条评论可以再赞
     */
    void onPraiseAnswered(PostCommentInfo comment) {
        // Only clears the guard for the comment it answers. An answer for a comment no longer
        // pending leaves a newer pending comment blocked.
        if (comment == praisingComment) {
            praisingComment = null;
        }
    }

    void onPraiseSuccess(PostCommentInfo comment, boolean praised) {
        onPraiseAnswered(comment);
        comment.praised = praised;
        // The count is clamped at zero: 5 becomes 6 on praise, and 0 stays 0 on unpraise.
        comment.praise_count = Math.max(0, comment.praise_count + (praised ? 1 : -1));
        // A result may arrive after the view was rebound; then only the model changes.
        if (comment == commentInfo) {
            setData(post, comment);
        }
    }

    void onPraiseFailed(PostCommentInfo comment, boolean praised) {
        // State was never changed before the request, so failure only releases the guard and shows
        // a toast.
        onPraiseAnswered(comment);
        ToastManager.getInstance().showToastCenter(getContext(), R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }
}
