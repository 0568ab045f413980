/*
 * Shows either the user's own posts or their collected posts, chosen once from the mode argument,
 * with pull-to-refresh and paging. Both modes share one postList and the same request path.
 * loadPage builds the URL for the mode, onPageLoaded merges the page into postList and updates
 * page and total, and load-more compares postList's size with total. EventBus handlers keep the
 * list in step with deletions, refresh requests and follow actions from other screens.
 */
package com.lorrorex.courser.fragment.cafe;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.lorrorex.courser.adapter.CollectPostAdapter;
import com.lorrorex.courser.adapter.postlist.MyPostAdapter;
import com.lorrorex.courser.adapter.shared.ListAdapterBase;
import com.lorrorex.courser.bean.DeletePostEvent;
import com.lorrorex.courser.bean.FollowTeacherEvent;
import com.lorrorex.courser.bean.MyPostNullEvent;
import com.lorrorex.courser.bean.RefreshDataEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.MyCollectionPostData;
import com.lorrorex.courser.model.contact.Post;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.view.widget.CustomListView;
import com.lorrorex.ra.R;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 我的帖子（MODE_POSTS）或我收藏的帖子（MODE_COLLECT），分页加载，下拉刷新
 */
public class MyPostCollectionFragment extends BaseFragment {

    public static final String ARG_MODE = "mode";

    public static final int MODE_POSTS = 0;

    public static final int MODE_COLLECT = 1;

    private static final int PAGE_SIZE = 10;

    ListAdapterBase adapter;

    final List<Post> postList = new ArrayList<Post>();

    private int mode;

    private int page;

    private int total;

    private CustomListView listView;

    private TextView emptyView;

    /**
     * The mode is read in onCreateView, where only MODE_POSTS is tested, so any other value
     * behaves as MODE_COLLECT.
     */
    public static MyPostCollectionFragment newInstance(int mode) {
        MyPostCollectionFragment fragment = new MyPostCollectionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MODE, mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mode = getArguments().getInt(ARG_MODE);
        View root = inflater.inflate(R.layout.fragment_my_post_collection, container, false);
        listView = (CustomListView) root.findViewById(R.id.my_post_list);
        emptyView = (TextView) root.findViewById(R.id.my_post_empty);
        emptyView.setText(mode == MODE_POSTS ? R.string.my_post_empty : R.string.my_collect_empty);
        // Both adapters are handed the same postList. The ListAdapterBase field lets the rest of
        // the class update either one the same way.
        if (mode == MODE_POSTS) {
            MyPostAdapter posts = new MyPostAdapter(hostActivity);
            posts.setPosts(postList);
            adapter = posts;
        } else {
            CollectPostAdapter collects = new CollectPostAdapter(hostActivity);
            collects.setPosts(postList);
            adapter = collects;
        }
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new CustomListView.ListRefreshListener() {
            @Override
            public void onRefresh(CustomListView list) {
                loadPage(1);
            }
        });
        listView.setOnLoadMoreListener(new CustomListView.ListLoadMoreListener() {
            @Override
            public boolean hasMoreData() {
                // With 10 posts held and a total of 25 this gives true; once 25 are held it gives
                // false.
                return postList.size() < total;
            }

            @Override
            public void onLoadMore() {
                // page holds the last page that loaded successfully, so after a failed page the
                // same number is asked for again.
                loadPage(page + 1);
            }
        });
        EventBus.getDefault().register(this);
        loadPage(1);
        return root;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Requests were added with this fragment as the second argument of RequestManager.add, and
        // the same object is used to cancel them here.
        RequestManager.cancel(this);
        super.onDestroyView();
    }

    private void loadPage(final int pageToLoad) {
        String url = String.format(mode == MODE_POSTS ? ApiUrls.MY_POST_LIST_URL : ApiUrls.COLLECT_POST_LIST_URL,
                PAGE_SIZE, pageToLoad, SignInUser.getInstance().getSessionId());
        RequestManager.add(new GsonRequest<MyCollectionPostData>(url, MyCollectionPostData.class,
                new Response.Listener<MyCollectionPostData>() {
                    @Override
                    public void onResponse(MyCollectionPostData data) {
                        onPageLoaded(pageToLoad, data);
                    }
                }, new PostCollectionErrorListener(this)), this);
    }

    private void onPageLoaded(int loadedPage, MyCollectionPostData data) {
        listView.onRefreshComplete();
        // An unhandled-status or unsuccessful response turns load-more off and leaves page, total
        // and postList as they were.
        if (CommonResponseHandler.handleStatus(hostActivity, data.status, data.error_info) || !data.isSeccuss()) {
            listView.setHas(0);
            return;
        }
        page = loadedPage;
        total = data.getTotalCount();
        // Page 1 replaces the list, so a pull-to-refresh drops posts that the server no longer
        // returns.
        if (loadedPage == 1) {
            postList.clear();
        }
        for (Post post : data.getPosts()) {
            // contains relies on Post.equals, so a post that is already held is not added a second
            // time when a later page repeats it.
            if (!postList.contains(post)) {
                postList.add(post);
            }
        }
        adapter.setData(postList);
        listView.setHas(postList.size() < total ? 1 : 0);
        updateEmptyView();
    }

    private void updateEmptyView() {
        emptyView.setVisibility(postList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void onEventMainThread(DeletePostEvent event) {
        // remove reports whether the post was held, so the adapter is notified only when the list
        // changed. The empty view is updated either way.
        if (postList.remove(event.post)) {
            adapter.notifyDataSetChanged();
        }
        updateEmptyView();
    }

    public void onEventMainThread(MyPostNullEvent event) {
        updateEmptyView();
    }

    public void onEventMainThread(RefreshDataEvent event) {
        if (MyPostCollectionFragment.class.getSimpleName().equals(event.getEventKey())) {
            loadPage(1);
        }
    }

    /**
     * 关注帖子作者（老师）
     */
    public void onEventMainThread(FollowTeacherEvent event) {
        Post post = event.getPost();
        // The request starts only for events keyed to this class that carry a post present in this
        // list.
        if (!MyPostCollectionFragment.class.getSimpleName().equals(event.getEventKey()) || post == null
                || !postList.contains(post)) {
            return;
        }
        // The follow value in the URL is always 1 here, and the response listener is given true,
        // so this path only follows and never unfollows.
        String url = String.format(ApiUrls.URL_FOLLOW_TEACHER, post.teacher_id, 1, SignInUser.getInstance().getSessionId());
        RequestManager.add(new GsonRequest<ContractBase>(url, ContractBase.class,
                new FollowTeacherResponseListener(this, post, true), new PostCollectionErrorListener(this)), this);
    }
}
