/*
 * Base list fragment with pull-to-refresh and optional load-more. onCreateView creates the error
 * view, asks the subclass for the content view, lays the error view over it, finds the
 * CustomListView, adds an optional header and listeners, and then calls initModel and
 * initListView. onActivityCreated subscribes to EventBus, reads the cache when enabled, and then
 * refreshes from the first page. getModel and getAdapter fall back to getVideoListModel and
 * getVideoAdapter, which return null, so subclasses must supply a model through one of them for
 * refreshData to work. Subclasses implement both onEvent handlers.
 */
package com.lorrorex.courser.fragment.shared;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;

import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.base.LoadDataErrorEvent;
import com.lorrorex.courser.model.base.ModelBase;
import com.lorrorex.courser.view.shared.error.BaseErrorView;
import com.lorrorex.courser.view.shared.error.DefaultErrorView;
import com.lorrorex.courser.view.widget.CustomListView;

import de.greenrobot.event.EventBus;

/**
 * 下拉刷新、加载更多的列表Fragment基类：建内容和出错视图，接收加载事件，驱动列表的model
 */
public abstract class RefreshLoadMoreListFragment<T> extends BaseFragment {

    protected CustomListView refreshListView;

    private BaseErrorView errorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The error view exists before createContentView, so subclasses can set its state there.
        errorView = new DefaultErrorView(inflater.getContext());
        errorView.setVisibility(View.GONE);
        errorView.setErrorRetryCallback(new BaseErrorView.ErrorRetryCallback() {
            @Override
            public void onRetry() {
                // Retry reloads from the first page.
                refreshData();
            }
        });
        ViewGroup contentView = createContentView(inflater, container, savedInstanceState);
        // Added after createContentView returns, so it sits above the content view's children.
        contentView.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        refreshListView = (CustomListView) contentView.findViewById(getListViewId());
        if (getHeaderLayoutId() != 0) {
            // Inflated with the list as parent for its layout parameters but not attached to it;
            // addHeaderView places it.
            refreshListView.addHeaderView(inflater.inflate(getHeaderLayoutId(), refreshListView, false));
        }
        refreshListView.setOnRefreshListener(new RefreshListListener(this));
        if (isAutoLoadEnabled()) {
            // Without this listener, reaching the bottom starts no load.
            refreshListView.setOnLoadMoreListener(new LoadMoreListener(this));
        }
        // The model is prepared before initListView, which may need it.
        initModel();
        initListView();
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts once the subclass's onCreateView has returned, since cache events arrive
        // at once.
        EventBus.getDefault().register(this);
        // The cache is read before the network refresh, so cached rows can appear first.
        if (isCacheEnabled()) {
            getModel().loadDataFromCache();
        }
        refreshData();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 重新加载第一页
     */
    public void refreshData() {
        getModel().loadDataRefresh();
    }

    /**
     * 加载下一页
     */
    public void loadMoreData() {
        getModel().loadDataMore();
    }

    @Override
    public void showErrorView(BaseErrorView.ErrorState state) {
        errorView.setErrorType(state);
    }

    @Override
    public void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    protected void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Needs the fragment's view, which gives the window token the keyboard is hidden from.
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    /**
     * 创建内容视图，其中要有getListViewId()的CustomListView
     */
    protected abstract ViewGroup createContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState);

    protected abstract int getListViewId();

    /**
     * 列表头部的布局，0表示没有头部
     */
    protected int getHeaderLayoutId() {
        // onCreateView adds a header only when this is not 0.
        return 0;
    }

    /**
     * 列表头部的个数
     */
    protected int getHeaderCount() {
        return 0;
    }

    /**
     * 初始化model，默认交给initEventKey
     */
    protected void initModel() {
        // By default the only model setup is setting the event key.
        initEventKey();
    }

    /**
     * 给model设置eventKey
     */
    protected void initEventKey() {
    }

    /**
     * 设置列表的adapter和监听
     */
    protected abstract void initListView();

    /**
     * 列表的model，默认为getVideoListModel()
     */
    protected ModelBase<T> getModel() {
        // Subclasses override either this or getVideoListModel.
        return getVideoListModel();
    }

    protected ModelBase<T> getVideoListModel() {
        return null;
    }

    /**
     * 列表的adapter，默认为getVideoAdapter()
     */
    protected BaseAdapter getAdapter() {
        return getVideoAdapter();
    }

    protected BaseAdapter getVideoAdapter() {
        return null;
    }

    /**
     * 区分本列表加载事件的key
     */
    protected abstract String getEventKey();

    /**
     * 刷新前是否先读缓存
     */
    protected boolean isCacheEnabled() {
        // When true, onActivityCreated reads the cache before refreshing.
        return true;
    }

    /**
     * 滑到底部时是否自动加载更多
     */
    protected boolean isAutoLoadEnabled() {
        // Read once in onCreateView; changing the value later has no effect on the listener.
        return true;
    }

    public abstract void onEvent(LoadDataCompletedEvent event);

    public abstract void onEvent(LoadDataErrorEvent event);
}
