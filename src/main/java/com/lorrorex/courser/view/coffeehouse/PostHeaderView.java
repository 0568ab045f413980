/*
 * Draws the header for one of three things, chosen by which setData overload ran last: a post, a
 * comment under a post, or one of the user's messages. Each overload resets the fields for the
 * other kinds and installs its own click listeners. The more menu, delete, report and share then
 * branch on which of post, comment and postMessage are set. Delete and report first record what
 * they act on in the target fields, then send a POST. The methods from onPostOperationSuccess down
 * turn request results into toasts and listener calls.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.ImageInfo;
import com.lorrorex.courser.model.contact.MyPostMessageData;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.model.contact.PostCommentInfo;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.util.DateTimeUtils;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Collections;

/**
 * 帖子、评论或消息的头部：头像、名字、身份标识、时间、关注老师和“更多”菜单（举报、删除、分享）
 */
public class PostHeaderView extends FrameLayout {

    /** 帖子被删除（onDelete）或做了其他操作（onSecondaryAction）后的回调 */
    public interface PostHeaderListener {
        void onDelete(Post post);

        void onSecondaryAction(Post post);
    }

    /** 消息被删除后的回调 */
    public interface PostMessageHeaderListener {
        void onDelete(MyPostMessageData message);
    }

    /** 评论被删除后的回调 */
    public interface DeleteCommentListener {
        void onCommentDeleted(PostCommentInfo comment);
    }

    final ImageView avatarView;

    final TextView followButton;

    private final TextView nameView;

    private final ImageView ratingView;

    private final TextView timeView;

    private final View moreView;

    Post post;

    /** 分享用的帖子 */
    Post postDetail;

    PostCommentInfo comment;

    /** 评论的作者 */
    PostCommentInfo commentUser;

    /** 点名字时看的评论作者 */
    PostCommentInfo replyUser;

    MyPostMessageData postMessage;

    /** 正在举报或删除的对象，请求返回时按它回调 */
    Post targetPost;

    PostCommentInfo targetComment;

    MyPostMessageData targetMessage;

    /** 规则帖没有更多菜单 */
    boolean moreMenuEnabled = true;

    Dialog loadingDialog;

    Dialog sharedDialog;

    /** 分享时加载图片用 */
    ImageView displayImageView;

    private PostHeaderListener headerListener;

    private PostMessageHeaderListener messageListener;

    private DeleteCommentListener deleteCommentListener;

    /** 评论请求是删除（否则是举报） */
    private boolean deletingComment;

    public PostHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_coffeehouse_post_header, this);
        avatarView = (ImageView) findViewById(R.id.post_header_avatar);
        nameView = (TextView) findViewById(R.id.post_header_name);
        ratingView = (ImageView) findViewById(R.id.post_header_rating);
        timeView = (TextView) findViewById(R.id.post_header_time);
        followButton = (TextView) findViewById(R.id.post_header_follow);
        moreView = findViewById(R.id.post_header_more);
        // The more button listener is set once; the other listeners change with each setData
        // overload.
        moreView.setOnClickListener(new MoreMenuClickListener(this));
    }

    /**
     * 帖子的头部
     */
    public void setData(Post post) {
        // Clearing comment and postMessage makes delete, report and the menu treat this header as
        // a post.
        this.post = post;
        postDetail = post;
        comment = null;
        commentUser = null;
        replyUser = null;
        postMessage = null;
        // bind fills the avatar, name, identity icon and time the same way for all three kinds.
        bind(post.user_icon, post.sex, post.user_name, post.userIdentifyLabel, post.post_time);
        // Follow shows only for a teacher's post (teacher_id not 0) that the user does not follow
        // yet and does not own.
        showFollow(post.teacher_id != 0 && !post.followed && !post.teacherOwner);
        // Posts for which isRule is true hide the more button entirely.
        moreMenuEnabled = !post.isRule();
        moreView.setVisibility(moreMenuEnabled ? VISIBLE : GONE);
        avatarView.setOnClickListener(new PostHeaderAvatarClickListener(this));
        nameView.setOnClickListener(new PostHeaderAvatarClickListener(this));
        followButton.setOnClickListener(new PostHeaderFollowClickListener(this));
        // Post headers route avatar and name clicks to the same listener.
        ratingView.setOnClickListener(new PostHeaderRatingClickListener(this));
    }

    /**
     * 帖子post下一条评论的头部
     */
    public void setData(Post post, PostCommentInfo comment) {
        this.post = post;
        postDetail = post;
        // With comment set, delete and report act on the comment, not the post.
        this.comment = comment;
        commentUser = comment;
        replyUser = comment;
        postMessage = null;
        moreMenuEnabled = true;
        moreView.setVisibility(VISIBLE);
        // Comment icons are an image object, so its url is taken here. A missing icon passes a
        // null URL along with the sex-based default avatar.
        bind(comment.user_icon == null ? null : comment.user_icon.url, comment.sex, comment.user_name,
                comment.userIdentifyLabel, comment.post_time);
        // Same rule as for posts, using the comment's owner flag.
        showFollow(comment.teacher_id != 0 && !comment.followed && !comment.owner);
        avatarView.setOnClickListener(new PostReplyProfileClickListener(this));
        nameView.setOnClickListener(new PostHeaderProfileClickListener(this));
        followButton.setOnClickListener(new PostHeaderFollowPostClickListener(this));
        // Comment headers use comment-specific listeners for the avatar, name, follow button and
        // identity icon.
        ratingView.setOnClickListener(new PostHeaderRatingTextClickListener(this));
    }

    /**
     * 一条帖子消息的头部
     */
    public void setData(MyPostMessageData message) {
        // post and comment are cleared so delete picks the message branch and report uses the
        // message's post_id.
        post = null;
        comment = null;
        postMessage = message;
        moreMenuEnabled = true;
        moreView.setVisibility(VISIBLE);
        bind(message.user_icon, message.sex, message.user_name, message.userIdentifyLabel, message.post_time);
        // Messages never show the follow button. Avatar and name clicks are removed so a recycled
        // header does not open a stale profile.
        showFollow(false);
        avatarView.setOnClickListener(null);
        nameView.setOnClickListener(null);
        // Only the identity icon stays clickable on a message header.
        ratingView.setOnClickListener(new MemberRatingClickListener(this));
    }

    private void bind(ImageInfo icon, int sex, String name, int identifyLabel, long time) {
        bind(icon == null ? null : icon.url, sex, name, identifyLabel, time);
    }

    private void bind(String iconUrl, int sex, String name, int identifyLabel, long time) {
        ImageRender.getInstance().setImage(avatarView, iconUrl, AppUtils.getDefaultAvatar(sex));
        nameView.setText(name);
        // The identity icon shows only for labels above 0.
        ratingView.setVisibility(identifyLabel > 0 ? View.VISIBLE : View.GONE);
        timeView.setText(DateTimeUtils.getYYMMDDAPMTimeStr(time));
    }

    private void showFollow(boolean show) {
        followButton.setVisibility(show ? View.VISIBLE : View.GONE);
        // The enabled state follows visibility.
        followButton.setEnabled(show);
    }

    public void setOnMoreOperationListener(PostHeaderListener listener) {
        headerListener = listener;
    }

    public void setOnDeleteMyMessageListener(PostMessageHeaderListener listener) {
        messageListener = listener;
    }

    public void setDeleteCommentListener(DeleteCommentListener listener) {
        deleteCommentListener = listener;
    }

    /**
     * 更多菜单：canReport时有举报，isOwner时有删除，帖子有分享
     */
    void showMoreMenu(boolean canReport, boolean isOwner) {
        Dialog dialog = menuDialog(new SelectorItemClickListener(this));
        setItem(dialog, R.id.view_custom_selector_first, canReport ? R.string.coffeehouse_menu_report : 0);
        setItem(dialog, R.id.view_custom_selector_second, isOwner ? R.string.coffeehouse_menu_delete : 0);
        // Share appears only for a post header: a post present and no comment bound, so message
        // and comment headers never offer it.
        setItem(dialog, R.id.view_custom_selector_share, post != null && comment == null ? R.string.coffeehouse_menu_share : 0);
        dialog.show();
    }

    /**
     * 老师自己的帖子：分享、删除、置顶到主页（或取消置顶）
     */
    void showTeacherOwnerMenu() {
        // Here the first slot holds share, and the third slot, which holds share in showMoreMenu,
        // holds top or untop.
        Dialog dialog = menuDialog(new ShareMenuClickListener(this));
        setItem(dialog, R.id.view_custom_selector_first, R.string.coffeehouse_menu_share);
        // Delete still depends on isOwner.
        setItem(dialog, R.id.view_custom_selector_second, post.isOwner() ? R.string.coffeehouse_menu_delete : 0);
        setItem(dialog, R.id.view_custom_selector_share,
                post.teacher_pub_top == 1 ? R.string.coffeehouse_menu_untop : R.string.coffeehouse_menu_top);
        dialog.show();
    }

    /**
     * 底部菜单，点任一项先关闭再交给listener
     */
    private Dialog menuDialog(final OnClickListener listener) {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_coffeehouse_more_menu);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first means the menu is gone before the chosen action opens any further
                // dialog.
                dialog.dismiss();
                listener.onClick(v);
            }
        };
        // The cancel button goes through the same wrapper, so it closes the menu and is also
        // passed to the listener.
        for (int id : new int[]{R.id.view_custom_selector_first, R.id.view_custom_selector_second,
                R.id.view_custom_selector_share, R.id.view_selector_dialog_cancel}) {
            dialog.findViewById(id).setOnClickListener(clickListener);
        }
        return dialog;
    }

    /**
     * text为0时隐藏该项
     */
    private static void setItem(Dialog dialog, int id, int text) {
        TextView item = (TextView) dialog.findViewById(id);
        // 0 works as the hide marker because Android resource ids are never 0.
        item.setVisibility(text == 0 ? View.GONE : View.VISIBLE);
        if (text != 0) {
            item.setText(text);
        }
    }

    /**
     * 删除消息、评论或帖子
     */
    void delete() {
        String sessionId = SignInUser.getInstance().getSessionId();
        // Targets from any earlier request are cleared so only the current one is set.
        targetPost = null;
        targetComment = null;
        targetMessage = null;
        // Priority is message, then comment, then post, matching which setData overload ran last.
        if (postMessage != null) {
            targetMessage = postMessage;
            send(String.format(ApiUrls.POST_MESSAGE_DELETE_URL, postMessage.msg_id, sessionId),
                    new PostHeaderResponseListener(this));
        } else if (comment != null) {
            targetComment = comment;
            // Tells onCommentStateChanged that a comment answer is for a delete; report sets it
            // back to false.
            deletingComment = true;
            send(String.format(ApiUrls.COMMENT_DELETE_URL, comment.comment_id, sessionId),
                    new PostHeaderResponseListener(this));
        } else {
            // Post deletes use their own listener pair, picked in send by the success listener's
            // type.
            send(String.format(ApiUrls.POST_DELETE_URL, post.post_id, sessionId), new PostDeleteResponseListener(this));
        }
    }

    /**
     * 举报评论或帖子（消息举报它所在的帖子）
     */
    void report() {
        String sessionId = SignInUser.getInstance().getSessionId();
        targetPost = null;
        targetComment = null;
        targetMessage = null;
        if (comment != null) {
            targetComment = comment;
            deletingComment = false;
            send(String.format(ApiUrls.COMMENT_REPORT_URL, comment.comment_id, sessionId), new PostHeaderResponseListener(this));
        } else {
            targetPost = post;
            // A message header has no Post, so a new one is made carrying only the message's
            // post_id, which is all the report URL needs.
            if (targetPost == null) {
                targetPost = new Post();
                targetPost.post_id = postMessage.post_id;
            }
            send(String.format(ApiUrls.POST_REPORT_URL, targetPost.post_id, sessionId), new PostHeaderResponseListener(this));
        }
    }

    private void send(String url, Response.Listener<ContractBase> listener) {
        // The error listener is chosen from the success listener's class: post deletes get
        // PostDeleteErrorListener, and everything else gets PostHeaderErrorListener.
        Response.ErrorListener errorListener = listener instanceof PostDeleteResponseListener
                ? new PostDeleteErrorListener(this) : new PostHeaderErrorListener(this);
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST, url, ContractBase.class, null, listener,
                errorListener), this);
    }

    /**
     * 分享帖子：先加载分享图（帖子第一张图，没有时用应用图标），加载完弹出分享框
     */
    void share() {
        String image = postDetail.image_content != null && !postDetail.image_content.isEmpty()
                ? postDetail.image_content.get(0).url : "drawable://" + R.drawable.icon_share_app;
        // Canceling the progress dialog goes to ImageTaskCancelListener.
        loadingDialog = DialogUtils.dialogSigleProgress(getContext(), true);
        loadingDialog.setOnCancelListener(new ImageTaskCancelListener(this));
        // A new ImageView that is not attached to this layout is the load target.
        displayImageView = new ImageView(getContext());
        ImageLoader.getInstance().displayImage(image, displayImageView, new PostHeaderShareListener(this));
    }

    /**
     * 老师把自己的帖子置顶到主页或取消置顶
     */
    void toggleTop() {
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST,
                String.format(ApiUrls.POST_TOP_URL, post.post_id, post.teacher_pub_top == 1 ? 0 : 1,
                        SignInUser.getInstance().getSessionId()), ContractBase.class, null,
                new PostOperationResponseListener(this, post), new PostOperationErrorListener(this, post)), this);
    }

    void onPostOperationSuccess(Post post) {
        // The local flag flips only after the server agrees, so a post at 1 becomes 0 and shows
        // the untop toast.
        post.teacher_pub_top = post.teacher_pub_top == 1 ? 0 : 1;
        toast(post.teacher_pub_top == 1 ? R.string.coffeehouse_top_done : R.string.coffeehouse_untop_done,
                ToastManager.TOAST_TYPE.DONE);
        if (headerListener != null) {
            headerListener.onSecondaryAction(post);
        }
    }

    void onPostOperationFailed(Post post) {
        // Nothing was changed before the request, so failure only needs a toast.
        toast(R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }

    void onShareImageFailed() {
        toast(R.string.coffeehouse_share_failed, ToastManager.TOAST_TYPE.ERROR);
    }

    void onPostDeleted(Post post) {
        toast(R.string.coffeehouse_delete_done, ToastManager.TOAST_TYPE.DONE);
        if (headerListener != null) {
            // The post is passed on so the listener can tell which one was deleted.
            headerListener.onDelete(post);
        }
    }

    void onDeleteFailed() {
        toast(R.string.coffeehouse_delete_failed, ToastManager.TOAST_TYPE.ERROR);
    }

    void onPostStateChanged(Post post) {
        // Used for post reports; it only confirms with a toast and changes no state.
        toast(R.string.coffeehouse_report_done, ToastManager.TOAST_TYPE.DONE);
    }

    void onPostStateChangeFailed(Post post) {
        toast(R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }

    void onMessageStateChanged(MyPostMessageData message) {
        toast(R.string.coffeehouse_delete_done, ToastManager.TOAST_TYPE.DONE);
        if (messageListener != null) {
            // Receives the deleted message itself.
            messageListener.onDelete(message);
        }
    }

    void onMessageStateChangeFailed(MyPostMessageData message) {
        toast(R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }

    /**
     * 评论删除或举报成功
     */
    void onCommentStateChanged(PostCommentInfo comment) {
        // deletingComment comes from the last delete or report call. It decides whether this was a
        // report (toast only) or a delete (toast and listener).
        if (!deletingComment) {
            toast(R.string.coffeehouse_report_done, ToastManager.TOAST_TYPE.DONE);
            return;
        }
        toast(R.string.coffeehouse_delete_done, ToastManager.TOAST_TYPE.DONE);
        if (deleteCommentListener != null) {
            deleteCommentListener.onCommentDeleted(comment);
        }
    }

    void onCommentStateChangeFailed(PostCommentInfo comment) {
        toast(R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }

    /**
     * 看作者的大头像
     */
    void showUserProfile(int userId) {
        String url = null;
        // The comment author is checked first, then the post author; an id matching neither opens
        // nothing.
        if (comment != null && comment.user_id == userId) {
            url = comment.user_icon == null ? null : comment.user_icon.url;
        } else if (post != null && post.user_id == userId && post.user_icon != null) {
            url = post.user_icon.url;
        }
        if (!TextUtils.isEmpty(url)) {
            // Opens the browser with that one picture at index 0.
            CourseNavigator.openPhotoBrowser(getContext(), Collections.singletonList(url), null, 0);
        }
    }

    private void toast(int text, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(getContext(), text, type);
    }
}
