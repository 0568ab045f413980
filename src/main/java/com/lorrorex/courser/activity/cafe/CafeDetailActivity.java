/*
 * Shows one post with its comments in a pull-to-refresh list whose header is a PostCard and whose
 * rows come from DetailAdapter. Data is loaded through CoffeeDetailModel under a key equal to the
 * post id as a string. Results arrive as EventBus events, and only those with that key are
 * handled. The selected post in GlobalData is shown first when its id matches. One action listener
 * and one voice listener are shared by the card and every comment row, so comment, reply and
 * more-replies taps all route back here to the input box or to CafeReplyMoreActivity. The resumed
 * flag keeps send and follow events from acting while the screen is not in front.
 */
package com.lorrorex.courser.activity.cafe;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.bean.FollowTeacherEvent;
import com.lorrorex.courser.bean.PostReplySendSuccessEvent;
import com.lorrorex.courser.bean.PostSendSuccessEvent;
import com.lorrorex.courser.bean.RefreshDataEvent;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.CoffeeDetailModel;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.base.LoadDataErrorEvent;
import com.lorrorex.courser.model.base.LoadDataType;
import com.lorrorex.courser.model.contact.CollectPostStateListData;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.model.contact.PostCommentData;
import com.lorrorex.courser.model.contact.PostCommentInfo;
import com.lorrorex.courser.model.contact.PostReplyInfo;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.coffeehouse.PostActionView;
import com.lorrorex.courser.view.coffeehouse.PostCard;
import com.lorrorex.courser.view.coffeehouse.PostCommentActionView;
import com.lorrorex.courser.view.coffeehouse.PostHeaderView;
import com.lorrorex.courser.view.coffeehouse.PostInputBoxView;
import com.lorrorex.courser.view.coffeehouse.PostReplyListView;
import com.lorrorex.courser.view.coffeehouse.PostVoiceView;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.courser.view.widget.CustomListView;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 帖子详情：帖子（赞、收藏、投票、语音、图片、更多菜单）和它的热门评论、评论（赞、回复、删除），
 * 底部是评论输入框。帖子id由EXTRA_POST_ID给出，GlobalData里的选中帖子先显示
 */
public class CafeDetailActivity extends BaseActivity {

    public static final String EXTRA_POST_ID = "post_id";

    CustomListView listView;

    View backToTopView;

    View noCommentView;

    PostInputBoxView commentInput;

    /** 输入框回复的评论，null时评论帖子 */
    PostCommentInfo commentTarget;

    Post currentPost;

    DetailAdapter detailAdapter;

    /**
     * Post id as a string; it is the model key and is matched against incoming load events.
     */
    private String key;

    /**
     * True only between onResume and onPause; event handlers use it to ignore events that arrive
     * while another screen is in front.
     */
    private boolean resumed;

    /**
     * Types 1, 3 and 4 open the input box: type 1 targets the post itself (commentTarget null),
     * while 3 and 4 target the given comment and pass the reply along. Type 6 opens the full reply
     * list for the comment, and other types are ignored here.
     */
    private final PostActionView.ActionListener actionListener = new PostActionView.ActionListener() {
        @Override
        public void onAction(int type, Post post, PostCommentInfo comment, PostReplyInfo reply) {
            if (type == 1 || type == 3 || type == 4) {
                commentTarget = type == 1 ? null : comment;
                commentInput.showInput(commentTarget, reply);
            } else if (type == 6) {
                Intent intent = new Intent(CafeDetailActivity.this, CafeReplyMoreActivity.class);
                intent.putExtra(CafeReplyMoreActivity.EXTRA_POST_ID, currentPost.post_id);
                intent.putExtra(CafeReplyMoreActivity.EXTRA_COMMENT_ID, comment.comment_id);
                startActivity(intent);
            }
        }
    };

    /**
     * Any change in play state sets the post on the card again and calls notifyDataSetChanged,
     * which redraws the card and all rows.
     */
    private final PostVoiceView.VoicePlayListener voiceListener = new PostVoiceView.VoicePlayListener() {
        @Override
        public void onVoicePlayChanged(boolean doPlay) {
            detailAdapter.setPost(currentPost);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cafe_detail);
        // A missing extra gives 0, which becomes the key "0".
        int postId = getIntent().getIntExtra(EXTRA_POST_ID, 0);
        key = String.valueOf(postId);
        // 从消息里回复评论时（showCommentInput）输入框回复选中的评论
        commentTarget = GlobalData.getInstance().isShowInput() ? GlobalData.getInstance().getSelectedComment() : null;
        ((HeadBar) findViewById(R.id.cafe_detail_headbar)).setOnHeadBarClickListener(new HeadBar.HeadBarListener() {
            @Override
            public void onAction(HeadBar.HeadBarAction action) {
                finish();
            }
        });
        listView = (CustomListView) findViewById(R.id.cafe_detail_list);
        backToTopView = findViewById(R.id.coffeehouse_to_top_btn);
        noCommentView = findViewById(R.id.cafe_detail_no_comment);
        commentInput = (PostInputBoxView) findViewById(R.id.cafe_detail_input);
        // Inflated against the list for layout params but not attached, because the list adds it
        // as its header view.
        PostCard card = (PostCard) LayoutInflater.from(this).inflate(R.layout.view_coffeehouse_postcard, listView, false);
        card.setOnMoreOperationListener(new PostDeleteListener(this));
        card.setOnVoicePlayListener(voiceListener);
        card.setOnActionOperatorListener(actionListener);
        listView.addHeaderView(card);
        detailAdapter = new DetailAdapter(card);
        listView.setAdapter(detailAdapter);
        listView.setOnScrollListener(new CafeDetailScrollListener(this));
        listView.setOnRefreshListener(new CustomListView.ListRefreshListener() {
            @Override
            public void onRefresh(CustomListView list) {
                CoffeeDetailModel.getInstance().loadData(key, true);
            }
        });
        listView.setOnLoadMoreListener(new CustomListView.ListLoadMoreListener() {
            @Override
            public boolean hasMoreData() {
                return CoffeeDetailModel.getInstance().hasMoreComments(key);
            }

            @Override
            public void onLoadMore() {
                CoffeeDetailModel.getInstance().loadMoreComments(key);
            }
        });
        backToTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToTopView.setVisibility(View.INVISIBLE);
                listView.post(new CafeDetailScrollToTopRunnable(CafeDetailActivity.this));
            }
        });
        // Shows an already loaded post right away while the full data loads; a selected post with
        // a different id is ignored.
        Post selected = GlobalData.getInstance().getSelectedPost();
        if (selected != null && selected.post_id == postId) {
            currentPost = selected;
            commentInput.setPost(currentPost);
            detailAdapter.setPost(currentPost);
        }
        // Registration comes before loadData so that a completion event posted by the load reaches
        // this activity.
        EventBus.getDefault().register(this);
        CoffeeDetailModel.getInstance().loadData(key, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Takes every load event from the model but acts only on this post's key. A null or deleted
     * result closes the screen with a toast. If CommonResponseHandler.handleStatus returns true or
     * the result is not a success, nothing more is updated. Otherwise the post and comments
     * replace the current ones.
     */
    public void onEvent(LoadDataCompletedEvent event) {
        if (!key.equals(event.getEventKey())) {
            return;
        }
        listView.onRefreshComplete();
        PostCommentData data = CoffeeDetailModel.getInstance().getData(key);
        if (data == null || data.isDeleted()) {
            ToastManager.getInstance().showToastCenter(this, R.string.coffeehouse_post_deleted, ToastManager.TOAST_TYPE.ATTENTION);
            finish();
            return;
        }
        if (CommonResponseHandler.handleStatus(this, data.status, data.error_info) || !data.isSeccuss()) {
            return;
        }
        currentPost = data.post;
        commentInput.setPost(currentPost);
        detailAdapter.setData(data);
        // setHas gets 1 while more comment pages exist and 0 otherwise.
        listView.setHas(CoffeeDetailModel.getInstance().hasMoreComments(key) ? 1 : 0);
        // Only a refresh, not a load-more, hides the input box shown from GlobalData and asks for
        // the collect state again.
        if (event.getType() == LoadDataType.Refresh) {
            if (GlobalData.getInstance().isShowInput()) {
                listView.post(new CafeDetailHideInputRunnable(this));
            }
            if (SignInUser.getInstance().isSignIn()) {
                // Only signed-in users fetch the ids of their collected posts; the response is
                // passed to CafeDetailCollectStateListener along with this activity.
                RequestManager.add(new GsonRequest<CollectPostStateListData>(String.format(ApiUrls.COLLECT_POST_IDS_URL,
                        SignInUser.getInstance().getSessionId()), CollectPostStateListData.class,
                        new CafeDetailCollectStateListener(this), new CafeDetailSilentErrorListener(this)), this);
            }
        }
    }

    public void onEvent(LoadDataErrorEvent event) {
        if (key.equals(event.getEventKey())) {
            listView.onRefreshComplete();
            listView.setHas(0);
            // The error is passed on only when it is a VolleyError; anything else is passed as
            // null.
            new CafeDetailErrorListener(this).onErrorResponse(
                    event.getError() instanceof VolleyError ? (VolleyError) event.getError() : null);
        }
    }

    /**
     * Marks the post as collected when its id is in the returned list, so post 42 with post_ids
     * [7, 42] becomes collected. With no post yet or a null list, the flag is left unchanged.
     */
    void onCollectStateLoaded(CollectPostStateListData data) {
        if (currentPost != null && data.post_ids != null) {
            currentPost.collect = data.post_ids.contains(currentPost.post_id);
            detailAdapter.setPost(currentPost);
        }
    }

    /**
     * 旋转好的图片：打开看一眼
     */
    void onImageRotated(File file) {
        CourseNavigator.openPhotoBrowser(this, Collections.singletonList(file.getPath()), null, 0);
    }

    /**
     * Acts only on sends from PostInputBoxView that carry a comment, and only while this screen is
     * resumed, so a send made on another screen adds nothing here.
     */
    public void onEventMainThread(PostSendSuccessEvent event) {
        if (resumed && PostInputBoxView.class.getSimpleName().equals(event.getEventKey()) && event.postCommentInfo != null) {
            listView.post(new CafeDetailPostSentRunnable(this, event));
        }
    }

    /**
     * A reply sent while a comment is targeted is appended to that comment locally and its reply
     * count goes up by one. The target is then cleared, so the input goes back to commenting on
     * the post. With commentTarget null, nothing changes here.
     */
    public void onEventMainThread(PostReplySendSuccessEvent event) {
        if (resumed && commentTarget != null) {
            commentTarget.addReplays(Collections.singletonList(event.replyInfo));
            commentTarget.reply_total++;
            commentTarget = null;
            commentInput.clearInput();
            detailAdapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(RefreshDataEvent event) {
        if (CafeDetailActivity.class.getSimpleName().equals(event.getEventKey())) {
            CoffeeDetailModel.getInstance().loadData(key, true);
        }
    }

    /**
     * 关注或取消关注帖子作者（或评论作者）老师
     */
    public void onEventMainThread(FollowTeacherEvent event) {
        if (!CafeDetailActivity.class.getSimpleName().equals(event.getEventKey()) || !resumed) {
            return;
        }
        Post post = event.getPost();
        // Asks for the opposite of the post's current followed flag, sending 1 to follow and 0 to
        // unfollow; the response listener gets the post and the requested state.
        boolean follow = !post.followed;
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST,
                String.format(ApiUrls.URL_FOLLOW_TEACHER, post.teacher_id, follow ? 1 : 0, SignInUser.getInstance().getSessionId()),
                ContractBase.class, null, new CafeDetailFollowResponseListener(this, post, follow),
                new CafeDetailErrorListener(this)), this);
    }

    /**
     * 评论列表（先热门评论后全部评论），列表头部是帖子卡片
     */
    class DetailAdapter extends BaseAdapter {

        private final PostCard postCard;

        /**
         * Null until the first load completes, so getCount returns 0 and no rows show before then.
         */
        private PostCommentData data;

        /**
         * After a delete, the post's comment count drops by one but never below 0, and setData
         * rebinds the card and checks the empty view again.
         */
        private final PostHeaderView.DeleteCommentListener deleteListener = new PostHeaderView.DeleteCommentListener() {
            @Override
            public void onCommentDeleted(PostCommentInfo comment) {
                data.remove(comment);
                currentPost.commented = Math.max(0, currentPost.commented - 1);
                setData(data);
            }
        };

        DetailAdapter(PostCard postCard) {
            this.postCard = postCard;
        }

        void setPost(Post post) {
            postCard.setData(post, true);
            notifyDataSetChanged();
        }

        /**
         * Also rebinds the card with the post held inside the data, and shows noCommentView only
         * when there are no rows.
         */
        void setData(PostCommentData commentData) {
            data = commentData;
            setPost(commentData.post);
            noCommentView.setVisibility(getCount() == 0 ? View.VISIBLE : View.GONE);
        }

        /**
         * 刚发出的评论加到最后
         */
        void addComment(PostCommentInfo comment) {
            // Needs data to be set already; a post with no comments yet gets a new list here.
            if (data.comments == null) {
                data.comments = new ArrayList<PostCommentInfo>();
            }
            data.comments.add(comment);
            currentPost.commented++;
            setPost(currentPost);
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public PostCommentInfo getItem(int position) {
            return data.getPostCommentInfo(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every view in the row, including its listeners, is set again each time, so a
            // recycled row shows only this comment's data.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.view_coffeehouse_comment_item, parent, false);
            PostCommentInfo comment = getItem(position);
            // Rows with an index below the hot-comment count are marked hot: with 2 hot comments,
            // rows 0 and 1 show the marker and row 2 onward does not.
            boolean hot = data.hot_comments != null && position < data.hot_comments.size();
            view.findViewById(R.id.comment_item_hot).setVisibility(hot ? View.VISIBLE : View.GONE);
            PostHeaderView header = (PostHeaderView) view.findViewById(R.id.comment_item_header);
            header.setData(currentPost, comment);
            header.setDeleteCommentListener(deleteListener);
            ((TextView) view.findViewById(R.id.comment_item_text)).setText(comment.text_content);
            PostVoiceView voice = (PostVoiceView) view.findViewById(R.id.comment_item_voice);
            voice.setData(comment.audio_content);
            voice.setOnVoicePlayListener(voiceListener);
            PostCommentActionView action = (PostCommentActionView) view.findViewById(R.id.comment_item_action);
            action.setData(currentPost, comment);
            action.setOnActionOperatorListener(actionListener);
            ((PostReplyListView) view.findViewById(R.id.comment_item_replies)).setData(comment, actionListener, voiceListener);
            return view;
        }
    }
}
