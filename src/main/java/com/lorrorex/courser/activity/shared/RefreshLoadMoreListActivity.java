/*
 * Base for list screens with pull-to-refresh and load-more on a CustomListView. onCreate sets the
 * subclass layout, wires refresh to refresh() and load-more to the model's hasMore and
 * loadDataMore, installs the adapter and registers on the EventBus. onPostCreate optionally reads
 * the cache, then always starts a refresh. Subclasses supply the layout, list id, model, event key
 * and both event handlers. prepareModel runs before each refresh and cache read so the model
 * carries this screen's key and parameters. An optional DefaultErrorView, added through
 * setErrorViewContainer, retries by refreshing.
 */
package com.lorrorex.courser.activity.shared;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorrorex.courser.adapter.shared.ListAdapterBase;
import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.base.LoadDataErrorEvent;
import com.lorrorex.courser.model.base.ModelBase;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.shared.error.BaseErrorView;
import com.lorrorex.courser.view.shared.error.DefaultErrorView;
import com.lorrorex.courser.view.widget.CustomListView;

import de.greenrobot.event.EventBus;

/**
 * 下拉刷新、加载更多的列表界面基类：建列表，接收加载事件，驱动列表的model
 */
public abstract class RefreshLoadMoreListActivity<T> extends BaseActivity {

    protected CustomListView listView;

    /**
     * 是否显示列表；从缓存读取出错时子类置为false
     */
    protected boolean showMediaView = true;

    /**
     * Null until setErrorViewContainer runs; setErrorViewState and hideErrorView need it set
     * first.
     */
    private BaseErrorView errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        listView = (CustomListView) findViewById(getListViewId());
        listView.setOnRefreshListener(new CustomListView.ListRefreshListener() {
            @Override
            public void onRefresh(CustomListView listView) {
                refresh();
            }
        });
        listView.setOnLoadMoreListener(new CustomListView.ListLoadMoreListener() {
            @Override
            public boolean hasMoreData() {
                return getModel().hasMore();
            }

            @Override
            public void onLoadMore() {
                // Load-more skips prepareModel, so it continues with the key and parameters left
                // by the last refresh or cache read.
                getModel().loadDataMore();
            }
        });
        setupAdapter();
        // Registration is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Loading starts after the subclass's onCreate has set up its views.
        if (isCacheEnabled()) {
            // As before every load, the model is prepared before the cache read.
            prepareModel();
            getModel().loadDataFromCache();
            // The flag is checked only once, right after the cache call returns.
            if (!showMediaView) {
                listView.setVisibility(View.GONE);
            }
        }
        // A network refresh runs whether or not the cache was read.
        refresh();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 重新加载第一页，先让子类设置好model
     */
    protected void refresh() {
        prepareModel();
        getModel().loadDataRefresh();
    }

    /**
     * 在container里放入出错视图，点击重试时刷新
     */
    protected void setErrorViewContainer(RelativeLayout container) {
        errorView = new DefaultErrorView(this);
        // Starts hidden and is shown only through later state changes.
        errorView.setVisibility(View.GONE);
        errorView.setErrorRetryCallback(new BaseErrorView.ErrorRetryCallback() {
            @Override
            public void onRetry() {
                refresh();
            }
        });
        // Fills the RelativeLayout so the error view covers its whole area.
        container.addView(errorView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected void setErrorViewState(BaseErrorView.ErrorState state) {
        errorView.setErrorType(state);
    }

    protected void hideErrorView() {
        errorView.setVisibility(View.GONE);
    }

    protected void showToast(int resId, ToastManager.TOAST_TYPE type) {
        ToastManager.getInstance().showToastCenter(this, resId, type);
    }

    /**
     * 给列表设置adapter，默认用createAdapter()
     */
    protected void setupAdapter() {
        listView.setAdapter(createAdapter());
    }

    protected abstract ListAdapterBase<?> createAdapter();

    protected abstract int getLayoutId();

    protected abstract int getListViewId();

    protected abstract ModelBase<T> getModel();

    /**
     * 每次加载前设置model的key和参数
     */
    protected abstract void prepareModel();

    /**
     * 刷新前是否先读缓存
     */
    protected abstract boolean isCacheEnabled();

    /**
     * 区分本界面加载事件的key
     */
    protected abstract String getEventKey();

    /**
     * Each handler must filter by getEventKey(), because every registered screen receives every
     * event of the type; named onEvent, these run on the posting thread under EventBus's naming
     * scheme.
     */
    public abstract void onEvent(LoadDataCompletedEvent event);

    public abstract void onEvent(LoadDataErrorEvent event);
}
