/*
 * Shows the cafe's newest-post feed held by the CoffeeHouseHomeModel singleton, plugging into
 * RefreshLoadMoreListFragment through its content, list-id, list-setup, model, event-key and cache
 * hooks. Results come back as LoadDataCompletedEvent or LoadDataErrorEvent, filtered by the
 * model's class name as key, and are pushed into PostListAdapter. Other screens change the feed
 * through EventBus: filter changes, refresh and new-post requests, deletions, and follow toggles.
 * A follow toggle also asks FollowPostFragment to refresh.
 */
package com.lorrorex.courser.fragment.cafe;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.adapter.shared.ListAdapterBase;
import com.lorrorex.courser.bean.AddDataEvent;
import com.lorrorex.courser.bean.CoffeeFilterChangeEvent;
import com.lorrorex.courser.bean.DeletePostEvent;
import com.lorrorex.courser.bean.FollowTeacherEvent;
import com.lorrorex.courser.bean.RefreshDataEvent;
import com.lorrorex.courser.fragment.shared.RefreshLoadMoreListFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.CoffeeHouseHomeModel;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.base.LoadDataErrorEvent;
import com.lorrorex.courser.model.base.ModelBase;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.model.contact.PostCommentInfo;
import com.lorrorex.courser.model.contact.PostListData;
import com.lorrorex.courser.model.contact.PostReplyInfo;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.NetworkErrorMessages;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.NetworkUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.coffeehouse.PostActionView;
import com.lorrorex.courser.view.coffeehouse.PostCard;
import com.lorrorex.courser.view.coffeehouse.PostHeaderView;
import com.lorrorex.courser.view.coffeehouse.PostVoiceView;
import com.lorrorex.courser.view.coffeehouse.TopPostCard;
import com.lorrorex.courser.view.shared.error.BaseErrorView;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

/**
 * 咖啡屋最新帖子列表（CoffeeHouseHomeModel，按当前筛选类型），带回到顶部按钮
 */
public class NewPostFragment extends RefreshLoadMoreListFragment<PostListData> {

    private PostListAdapter adapter;

    private View toTopButton;

    @Override
    protected ViewGroup createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_new_post, container, false);
        toTopButton = view.findViewById(R.id.coffeehouse_to_top_btn);
        toTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent first, then the button hides itself and the list
                // jumps to the first row.
                CourserApplication.getAnalytics().onEvent("BacktoTop");
                toTopButton.setVisibility(View.GONE);
                refreshListView.setSelection(0);
            }
        });
        return view;
    }

    @Override
    protected int getListViewId() {
        return R.id.new_post_list;
    }

    @Override
    protected void initListView() {
        adapter = new PostListAdapter(context);
        refreshListView.setAdapter(adapter);
        refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Visibility changes only when scrolling stops. At the first row the button
                // becomes INVISIBLE, which keeps its space; elsewhere it becomes VISIBLE.
                if (scrollState == SCROLL_STATE_IDLE) {
                    toTopButton.setVisibility(view.getFirstVisiblePosition() == 0 ? View.INVISIBLE : View.VISIBLE);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    @Override
    protected ModelBase<PostListData> getModel() {
        return CoffeeHouseHomeModel.getInstance();
    }

    @Override
    protected String getEventKey() {
        // This must match the key the model puts on its load events, since both onEvent handlers
        // ignore any other key.
        return CoffeeHouseHomeModel.class.getSimpleName();
    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    @Override
    public void refreshData() {
        // The loading state appears only when the model has no result yet, so refreshing an
        // existing feed keeps the list on screen.
        if (getModel().getResult() == null) {
            showErrorView(BaseErrorView.ErrorState.Loading);
        }
        super.refreshData();
    }

    @Override
    public void onEvent(LoadDataCompletedEvent event) {
        if (!getEventKey().equals(event.getEventKey())) {
            return;
        }
        // Only a type mapped to case 3 closes the refresh header here; other types go on without
        // closing it.
        switch (LoadDataTypeSwitchMap.$SwitchMap$com$lorrorex$courser$model$base$LoadDataType[event.getType().ordinal()]) {
            case 3:
                refreshListView.onRefreshComplete();
                break;
            default:
                break;
        }
        PostListData data = getModel().getResult();
        // A null result skips the status check and still reaches setData, which empties the
        // adapter. A status that handleStatus consumes stops here and leaves the adapter
        // unchanged.
        if (data != null && CommonResponseHandler.handleStatus(context, data.status, data.error_info)) {
            return;
        }
        adapter.setData(data);
        refreshListView.setHas(getModel().hasMore() ? 1 : 0);
        // NoData replaces the list when the model reports it empty. Otherwise any loading or error
        // view is hidden.
        if (getModel().isEmpty()) {
            showErrorView(BaseErrorView.ErrorState.NoData);
        } else {
            hideErrorView();
        }
    }

    @Override
    public void onEvent(LoadDataErrorEvent event) {
        if (!getEventKey().equals(event.getEventKey())) {
            return;
        }
        // The header always closes and load-more turns off, but the error view appears only when
        // nothing is held, so an existing feed stays visible.
        refreshListView.onRefreshComplete();
        refreshListView.setHas(0);
        if (getModel().isEmpty()) {
            showErrorView(NetworkUtils.isConnected(context) ? BaseErrorView.ErrorState.Error
                    : BaseErrorView.ErrorState.NetworkNotAvailable);
        }
    }

    /**
     * 换了筛选类型：回到顶部等新数据
     */
    public void onEventMainThread(CoffeeFilterChangeEvent event) {
        // No request starts here. The list returns to the top and shows Loading until a later
        // completed event hides it or swaps in NoData.
        refreshListView.setSelection(0);
        showErrorView(BaseErrorView.ErrorState.Loading);
    }

    public void onEventMainThread(RefreshDataEvent event) {
        if (NewPostFragment.class.getSimpleName().equals(event.getEventKey())) {
            refreshData();
        }
    }

    /**
     * 发了新帖：刷新列表
     */
    public void onEventMainThread(AddDataEvent event) {
        // The key checked belongs to PublishBulletinFragment, not to this class.
        if (PublishBulletinFragment.class.getSimpleName().equals(event.getEventKey())) {
            refreshData();
        }
    }

    public void onEventMainThread(DeletePostEvent event) {
        PostListData data = getModel().getResult();
        // post_total drops only when the post was actually held, so a repeated delete event does
        // not lower it twice. The adapter is notified either way.
        if (data != null && data.posts != null && data.posts.remove(event.post)) {
            data.post_total--;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 关注或取消关注帖子作者（老师），成功后该老师的帖子都更新
     */
    public void onEventMainThread(FollowTeacherEvent event) {
        if (!NewPostFragment.class.getSimpleName().equals(event.getEventKey())) {
            return;
        }
        final Post post = event.getPost();
        // The request sends the opposite of the post's current followed flag: 1 to follow, 0 to
        // unfollow.
        final boolean follow = !post.followed;
        RequestManager.add(new GsonRequest<ContractBase>(Request.Method.POST,
                String.format(ApiUrls.URL_FOLLOW_TEACHER, post.teacher_id, follow ? 1 : 0, SignInUser.getInstance().getSessionId()),
                ContractBase.class, null, new Response.Listener<ContractBase>() {
                    @Override
                    public void onResponse(ContractBase response) {
                        // A consumed status or an unsuccessful response leaves every followed flag
                        // unchanged; only the unsuccessful case shows a toast.
                        if (CommonResponseHandler.handleStatus(context, response.status, response.error_info)) {
                            return;
                        }
                        if (!response.isSeccuss()) {
                            showToast(R.string.coffeehouse_follow_failed, ToastManager.TOAST_TYPE.ERROR);
                            return;
                        }
                        // Every post by the same teacher_id gets the new flag, not just the one
                        // tapped, so all cards for that teacher agree.
                        for (Post item : getModel().getResult().posts) {
                            if (item.teacher_id == post.teacher_id) {
                                item.followed = follow;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        // FollowPostFragment refreshes at once if it is resumed; otherwise it only
                        // records needsRefresh.
                        EventBus.getDefault().post(RefreshDataEvent.build(FollowPostFragment.class.getSimpleName()));
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        showToast(NetworkErrorMessages.getErrorMessage(error, context), ToastManager.TOAST_TYPE.ERROR);
                    }
                }), this);
    }

    /**
     * 帖子列表：置顶和规则帖用置顶卡片，其他用帖子卡片
     */
    public static class PostListAdapter extends ListAdapterBase<PostListData> {

        /**
         * The listeners are created once per adapter and reused for every card it binds.
         */
        private final PostHeaderView.PostHeaderListener headerListener = new PostHeaderView.PostHeaderListener() {
            @Override
            public void onDelete(Post post) {
                // This follows the same rule as the fragment's delete handler: post_total drops
                // only when the post was in the list.
                if (data.posts.remove(post)) {
                    data.post_total--;
                }
                notifyDataSetChanged();
            }

            @Override
            public void onSecondaryAction(Post post) {
                // notifyDataSetChanged makes ListView call getView again for the visible rows,
                // which rebinds each card from its Post.
                notifyDataSetChanged();
            }
        };

        private final PostVoiceView.VoicePlayListener voiceListener = new PostVoiceView.VoicePlayListener() {
            @Override
            public void onVoicePlayChanged(boolean doPlay) {
                notifyDataSetChanged();
            }
        };

        private final PostActionView.ActionListener actionListener = new PostActionView.ActionListener() {
            @Override
            public void onAction(int type, Post post, PostCommentInfo comment, PostReplyInfo reply) {
                // Only action type 1 is handled. A signed-in user opens the post detail with true
                // as the third argument, and anyone else is sent to sign-in; other types do
                // nothing.
                if (type == 1) {
                    if (SignInUser.getInstance().isSignIn()) {
                        CourseNavigator.startPostDetailActivity(context, post, true);
                    } else {
                        CourseNavigator.openSignIn(context);
                    }
                }
            }
        };

        public PostListAdapter(Context context) {
            super(context);
        }

        @Override
        public int getCount() {
            // No data, or no post list, counts as zero rows, so setData(null) shows an empty list.
            return data == null || data.posts == null ? 0 : data.posts.size();
        }

        @Override
        public Post getItem(int position) {
            return data.posts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The post id doubles as the row id.
            return getItem(position).post_id;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types let ListView recycle pinned cards and ordinary cards separately.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            int attribute = getItem(position).attribute;
            // ATTRIBUTE_TOP and ATTRIBUTE_RULE give type 1; every other attribute gives type 0.
            return attribute == Post.ATTRIBUTE_TOP || attribute == Post.ATTRIBUTE_RULE ? 1 : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Post post = getItem(position);
            if (getItemViewType(position) == 1) {
                // ListView passes back only a recycled view of the same type, so a non-null
                // convertView here came from an earlier type-1 row.
                TopPostCard card = convertView != null ? (TopPostCard) convertView
                        : (TopPostCard) LayoutInflater.from(context).inflate(R.layout.view_coffeehouse_toppostcard, parent, false);
                card.setData(post);
                return card;
            }
            PostCard card = convertView != null ? (PostCard) convertView
                    : (PostCard) LayoutInflater.from(context).inflate(R.layout.view_coffeehouse_postcard, parent, false);
            // Listeners are set on every bind, since a recycled card may have shown any row. Top
            // cards get no listeners.
            card.setData(post, false);
            card.setOnMoreOperationListener(headerListener);
            card.setOnVoicePlayListener(voiceListener);
            card.setOnActionOperatorListener(actionListener);
            return card;
        }
    }
}
