/*
 * Shows posts from teachers the signed-in user follows, PAGE_SIZE at a time, with a sign-in prompt
 * in place of the list when nobody is signed in. refreshData starts again at page 1, load sends
 * the request, and onLoaded replaces or appends to the single FollowPostListData held in data.
 * After each successful page, a second request fetches the ids of collected posts, and
 * updateCollectState copies them onto the posts. A RefreshDataEvent that arrives while the
 * fragment is not resumed only sets needsRefresh. Scrolling, the to-top button and adapter updates
 * go through helper listeners and runnables that are given this fragment.
 */
package com.lorrorex.courser.fragment.cafe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrorex.courser.adapter.postlist.FollowPostAdapter;
import com.lorrorex.courser.bean.RefreshDataEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.CollectPostStateListData;
import com.lorrorex.courser.model.contact.FollowPostListData;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.NetworkUtils;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.shared.error.BaseErrorView;
import com.lorrorex.courser.view.widget.CustomListView;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

/**
 * 关注：关注的老师的帖子（按页加载，收藏状态另取）；还没有关注时是推荐的老师。未登录时提示登录
 */
public class FollowPostFragment extends BaseFragment {

    private static final int PAGE_SIZE = 10;

    CustomListView listView;

    FollowPostAdapter adapter;

    View toTopButton;

    /** 不在前台时收到刷新通知，回来时再刷新 */
    boolean needsRefresh;

    /** 回到本页时恢复到的位置，-1为不恢复 */
    int pendingScrollPosition = -1;

    private View signInView;

    private FollowPostListData data;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_follow_post, container, false);
        listView = (CustomListView) view.findViewById(R.id.follow_post_list);
        toTopButton = view.findViewById(R.id.coffeehouse_to_top_btn);
        signInView = view.findViewById(R.id.follow_post_sign_in);
        adapter = new FollowPostAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new FollowPostScrollListener(this));
        listView.setOnRefreshListener(new CustomListView.ListRefreshListener() {
            @Override
            public void onRefresh(CustomListView list) {
                refreshData();
            }
        });
        listView.setOnLoadMoreListener(new CustomListView.ListLoadMoreListener() {
            @Override
            public boolean hasMoreData() {
                // More pages exist only when the response says the user follows someone and fewer
                // posts are held than the server total. With no data yet, load-more stays off.
                return data != null && data.userfollowed && data.getCurrentSize() < data.getTotalCount();
            }

            @Override
            public void onLoadMore() {
                // The next page number comes from the count held: 20 posts with PAGE_SIZE 10 gives
                // 20 / 10 + 1 = page 3.
                load(data.getCurrentSize() / PAGE_SIZE + 1);
            }
        });
        toTopButton.setOnClickListener(new FollowPostToTopClickListener(this));
        signInView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseNavigator.openSignIn(context);
            }
        });
        initErrorView(view);
        // This is registered here and unregistered in onDestroyView. The two must stay paired,
        // because each new view registers again.
        EventBus.getDefault().register(this);
        refreshData();
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Remembers the first visible row so the position can be restored when the fragment comes
        // back.
        pendingScrollPosition = listView.getFirstVisiblePosition();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A signed-in user with nothing loaded is flagged before the updater is queued, so the
        // flag is already set when that runnable runs.
        if (data == null && SignInUser.getInstance().isSignIn()) {
            needsRefresh = true;
        }
        listView.post(new FollowPostAdapterUpdater(this));
    }

    /**
     * 出错视图点重试时
     */
    @Override
    protected void loadData() {
        refreshData();
    }

    /**
     * 重新加载第一页；未登录时只显示登录提示
     */
    void refreshData() {
        // Clearing the flag first means a deferred refresh is used up by whichever refresh runs
        // next.
        needsRefresh = false;
        boolean signedIn = SignInUser.getInstance().isSignIn();
        signInView.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        listView.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        // When signed out, the held data is dropped and the adapter emptied, so nothing from the
        // previous session stays listed, and no request is made.
        if (!signedIn) {
            data = null;
            adapter.setData(null);
            return;
        }
        // The full-screen loading state appears only on the first load. A refresh with data
        // already on screen keeps the list visible.
        if (data == null) {
            showErrorView(BaseErrorView.ErrorState.Loading);
        }
        load(1);
    }

    private void load(final int page) {
        RequestManager.add(new GsonRequest<FollowPostListData>(String.format(ApiUrls.FOLLOW_POST_LIST_URL, PAGE_SIZE, page,
                SignInUser.getInstance().getSessionId()), FollowPostListData.class, new Response.Listener<FollowPostListData>() {
            @Override
            public void onResponse(FollowPostListData response) {
                onLoaded(page, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the refresh header is closed and load-more is turned off. The error
                // view replaces the list only when no page has loaded, and it shows the no-network
                // state when the device is offline.
                listView.onRefreshComplete();
                listView.setHas(0);
                if (data == null) {
                    showErrorView(NetworkUtils.isConnected(context) ? BaseErrorView.ErrorState.Error
                            : BaseErrorView.ErrorState.NetworkNotAvailable);
                }
            }
        }), this);
    }

    private void onLoaded(int page, FollowPostListData response) {
        listView.onRefreshComplete();
        // When handleStatus returns true the response is dropped here, leaving data and the
        // adapter unchanged.
        if (CommonResponseHandler.handleStatus(context, response.status, response.error_info)) {
            return;
        }
        // Page 1 replaces everything held, and later pages are appended through addMore. The null
        // check also covers a later page arriving when nothing is held.
        if (page == 1 || data == null) {
            data = response;
        } else {
            data.addMore(response);
        }
        hideErrorView();
        adapter.setData(data);
        listView.setHas(data.userfollowed && data.getCurrentSize() < data.getTotalCount() ? 1 : 0);
        // Collect state is requested again after every page, so posts that were just appended also
        // get their collect flag.
        if (data.userfollowed) {
            RequestManager.add(new GsonRequest<CollectPostStateListData>(String.format(ApiUrls.COLLECT_POST_IDS_URL,
                    SignInUser.getInstance().getSessionId()), CollectPostStateListData.class,
                    new FollowPostCollectStateListener(this), new FollowPostErrorListener(this)), this);
        }
    }

    /**
     * 按收藏的帖子id更新各帖子的收藏状态
     */
    static void updateCollectState(FollowPostFragment fragment, CollectPostStateListData state) {
        // There is nothing to update when no posts are held or the response carries no id list.
        if (fragment.data == null || fragment.data.posts == null || state.post_ids == null) {
            return;
        }
        for (Post post : fragment.data.posts) {
            // Each flag is set from membership alone, so a post missing from the id list is
            // cleared, not just left as it was.
            post.collect = state.post_ids.contains(post.post_id);
        }
        // The adapter notification is queued on the list view rather than run inline.
        fragment.listView.post(new FollowPostNotifyTask(fragment));
    }

    public void onEventMainThread(RefreshDataEvent event) {
        // Only events keyed with this class's simple name apply; NewPostFragment sends one after a
        // follow change. When the fragment is not resumed, the refresh is deferred through
        // needsRefresh.
        if (FollowPostFragment.class.getSimpleName().equals(event.getEventKey())) {
            if (isResumed()) {
                refreshData();
            } else {
                needsRefresh = true;
            }
        }
    }
}
