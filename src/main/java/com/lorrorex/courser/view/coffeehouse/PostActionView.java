/*
 * Shows a post's praise state and count, its comment count and its collect state, and sends praise
 * and collect changes. A click checks that a post is bound and the user is signed in. It then
 * flips the flag on the shared Post object at once, redraws, and posts the new state as 1 or 0
 * with the session id. Each request keeps the Post it changed and the state it sent, so a result
 * arriving after this view was rebound still acts on the right post. The view only redraws while
 * it still shows that post.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.model.contact.PostCommentInfo;
import com.lorrorex.courser.model.contact.PostReplyInfo;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

/**
 * 帖子底部的赞、评论、收藏。赞和收藏先改界面再发请求，失败时改回
 */
public class PostActionView extends FrameLayout {

    /** 操作回调：1评论帖子 2赞 3点了一条回复 4回复评论 5收藏 6查看评论的全部回复 */
    public interface ActionListener {
        void onAction(int type, Post post, PostCommentInfo comment, PostReplyInfo reply);
    }

    /** 赞的请求结果交回的视图 */
    static class PostActionCounter {
        final PostActionView view;

        PostActionCounter(PostActionView view) {
            this.view = view;
        }
    }

    /** 收藏的请求结果交回的视图 */
    static class PostActionOwner {
        final PostActionView view;

        PostActionOwner(PostActionView view) {
            this.view = view;
        }
    }

    private final ImageView praiseIcon;

    private final TextView praiseCount;

    private final TextView commentCount;

    private final ImageView collectionIcon;

    ActionListener listener;

    Post post;

    public PostActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_coffeehouse_post_action, this);
        praiseIcon = (ImageView) findViewById(R.id.post_action_praise_icon);
        praiseCount = (TextView) findViewById(R.id.post_action_praise_count);
        commentCount = (TextView) findViewById(R.id.post_action_comment_count);
        collectionIcon = (ImageView) findViewById(R.id.post_action_collection_icon);
        // Set once here. refresh only changes icons and text, so rebinding never re-registers
        // listeners.
        PostActionClickListener clickListener = new PostActionClickListener(this);
        findViewById(R.id.post_action_praise_container).setOnClickListener(clickListener);
        findViewById(R.id.post_action_comment_container).setOnClickListener(clickListener);
        findViewById(R.id.post_action_collection_container).setOnClickListener(clickListener);
    }

    public void setData(Post post) {
        this.post = post;
        // Requires a non-null post; refresh reads its fields directly.
        refresh();
    }

    public void setOnActionOperatorListener(ActionListener listener) {
        this.listener = listener;
    }

    private void refresh() {
        praiseIcon.setImageResource(post.praised ? R.drawable.coffee_praise_on : R.drawable.coffee_praise_off);
        praiseCount.setText(String.valueOf(post.praise_count));
        commentCount.setText(String.valueOf(post.commented));
        collectionIcon.setImageResource(post.collect ? R.drawable.coffee_collect_on : R.drawable.coffee_collect_off);
    }

    private boolean checkSignIn() {
        // When signed out, opens sign-in and the click does nothing else.
        if (!SignInUser.getInstance().isSignIn()) {
            CourseNavigator.openSignIn(getContext());
            return false;
        }
        return true;
    }

    void onPraiseClick() {
        if (post == null || !checkSignIn()) {
            return;
        }
        // The state to send is the opposite of the current one: a praised post sends 0 and becomes
        // unpraised.
        boolean praise = !post.praised;
        // The change shows before the server answers; revertPraise restores the old state.
        setPraised(post, praise);
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST,
                String.format(ApiUrls.POST_PRAISE_URL, post.post_id, praise ? 1 : 0, SignInUser.getInstance().getSessionId()),
                ContractBase.class, null, new PraiseResponseListener(new PostActionCounter(this), post, praise),
                new PraiseErrorListener(new PostActionCounter(this), post, praise)), this);
    }

    void onCollectionClick() {
        if (post == null || !checkSignIn()) {
            return;
        }
        boolean collect = !post.collect;
        // Collection is flipped locally the same way; revertAction flips it back.
        post.collect = collect;
        refresh();
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST,
                String.format(ApiUrls.POST_COLLECT_URL, post.post_id, collect ? 1 : 0, SignInUser.getInstance().getSessionId()),
                ContractBase.class, null, new PostActionResponseListener(new PostActionOwner(this), post, collect),
                new PostActionErrorListener(new PostActionOwner(this), post, collect)), this);
    }

    private void setPraised(Post target, boolean praise) {
        target.praised = praise;
        // The count moves by one and is clamped at zero: 3 becomes 4 on praise, and 0 stays 0 on
        // unpraise.
        target.praise_count = Math.max(0, target.praise_count + (praise ? 1 : -1));
        // The target may be a post this view no longer shows; then only the model changes.
        if (target == post) {
            refresh();
        }
    }

    /**
     * 界面已在点击时改好，成功时不用再动
     */
    void confirmPraise(Post target, boolean praise) {
    }

    void revertPraise(Post target, boolean praise) {
        // Applies the opposite of the failed state, which also moves the count back: a praise from
        // 3 went to 4, and reverting takes it to 3.
        setPraised(target, !praise);
        ToastManager.getInstance().showToastCenter(getContext(), R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }

    void confirmAction(Post target, boolean collect) {
        // Success only confirms with a toast; the icon was already changed on click.
        ToastManager.getInstance().showToastCenter(getContext(),
                collect ? R.string.coffeehouse_collect_done : R.string.coffeehouse_uncollect_done, ToastManager.TOAST_TYPE.DONE);
    }

    void revertAction(Post target, boolean collect) {
        // Sets the flag back to the state before the click.
        target.collect = !collect;
        if (target == post) {
            refresh();
        }
        ToastManager.getInstance().showToastCenter(getContext(), R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }
}
