/*
 * Shows a mall's product videos in a pull-to-refresh list that ProductVideoListModel pages
 * through. The view opens in the loading state, and refreshData clears the adapter and the footer
 * before the base class reloads. The model's completion and error events, matched by event key,
 * then fill the adapter and set the footer and the error view. Payment, diamond balance and
 * teacher data events trigger a reload, and watch count changes redraw rows in place.
 */
package com.lorrorex.courser.fragment.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.activity.pay.PayCompletedEvent;
import com.lorrorex.courser.activity.pay.PayResultType;
import com.lorrorex.courser.adapter.shop.ProductCourseAdapter;
import com.lorrorex.courser.bean.DiamondBalanceEvent;
import com.lorrorex.courser.bean.LoadTeacherMainDataCompletedEvent;
import com.lorrorex.courser.bean.PayResultEvent;
import com.lorrorex.courser.bean.VideoWatchCountChangedEvent;
import com.lorrorex.courser.fragment.shared.RefreshLoadMoreListFragment;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.ProductVideoListModel;
import com.lorrorex.courser.model.TeacherMainModel;
import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.base.LoadDataErrorEvent;
import com.lorrorex.courser.model.base.ModelBase;
import com.lorrorex.courser.model.contact.ProductVideoData;
import com.lorrorex.courser.util.NetworkUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.shared.error.BaseErrorView.ErrorState;
import com.lorrorex.courser.view.widget.CustomListView;
import com.lorrorex.ra.R;

//商城视频列表
public class ProductCourseListFragment extends RefreshLoadMoreListFragment<ProductVideoData> {
    public static final String MALL_ID_KEY = "mallId";
    /**
     * Stays 0 when the fragment has no arguments, but becomes -1 when arguments exist without
     * MALL_ID_KEY.
     */
    public int mallId = 0;
    /**
     * Fetched lazily by getModel or initModel from ProductVideoListModel.getInstance with
     * getEventKey.
     */
    protected ProductVideoListModel model;
    private ViewGroup rootView;
    private CustomListView listView;
    private RelativeLayout footerMoreLayout;
    private ProductCourseAdapter adapter;

    /**
     * Only stores the value; the model sees it the next time getModel runs.
     */
    public void setMallId(int teacherId) {
        this.mallId = teacherId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // When arguments exist they override any earlier setMallId call, and the value falls
            // back to -1 if the key is missing.
            mallId = getArguments().getInt(MALL_ID_KEY, -1);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base result is dropped and rootView is returned instead. rootView is set only in
        // createContentView, so that method must have run before the lookups below.
        super.onCreateView(inflater, container, savedInstanceState);

        refreshListView.setOnLoadMoreListener(new ProductCourseLoadMoreListener(this));

        // Tags the model with getEventKey, the key that the load events are compared against in
        // the handlers below.
        initModel();

        initListView();

        footerMoreLayout = (RelativeLayout) rootView.findViewById(R.id.footer_more_rl);
        footerMoreLayout.setOnClickListener(new ProductCourseFooterClickListener(this));

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Ids are compared as plain ints, so a fragment left at 0 or -1 reloads only for that exact
     * id.
     */
    public void onEvent(LoadTeacherMainDataCompletedEvent event) {
        if (event != null && mallId == event.teacherId) {
            refreshData();
        }
    }

    /**
     * 支付结果事件监听
     */
    public void onEvent(PayResultEvent payResultEvent) {
        // Only a SUCCESS result reloads; other pay results leave the list as it is.
        if (payResultEvent.payResultType == PayResultType.SUCCESS) {
            refreshData();
        }
    }

    /**
     * 支付完成事件
     */
    public void onEvent(PayCompletedEvent event) {
        // Any non-null payment completion reloads, with no check on which mall it concerns.
        if (event != null) {
            refreshData();
        }
    }

    /**
     * 监听钻石流水
     */
    public void onEvent(DiamondBalanceEvent event) {
        if (event != null) {
            refreshData();
        }
    }

    /**
     * 加载数据完成事件监听
     */
    @Override
    public void onEvent(LoadDataCompletedEvent event) {
        // getEventKey is the class name, so every instance of this fragment accepts the same
        // events, while events from other lists are skipped.
        if (event != null && getEventKey().equals(event.getEventKey())) {
            // When handleStatus returns true for the result's status, the pull indicator stops,
            // the network error view is shown and the list is left untouched.
            if (getModel() != null && getModel().getResult() != null && CommonResponseHandler.handleStatus(getHostActivity(), getModel().getResult().getStatus(), getModel().getResult().getErrorInfo())) {
                refreshListView.onRefreshComplete();
                showErrorView(ErrorState.NetworkNotAvailable);
                return;
            }

            // LoadMore only updates the has-more flag, 1 or 0. Refresh also stops the pull
            // indicator and then either shows NoData or hides the error view.
            switch (event.getType()) {
                case LoadMore:
                    refreshListView.setHas(getModel().hasMore() ? 1 : 0);
                    break;
                case Refresh:
                    refreshListView.onRefreshComplete();
                    refreshListView.setHas(getModel().hasMore() ? 1 : 0);
                    // The break skips hideErrorView, but the adapter and footer update below still
                    // run.
                    if (getModel().getResult() == null || getModel().getResult().getVideos() == null || getModel().getResult().getVideos().size() <= 0) {
                        showErrorView(ErrorState.NoData);
                        break;
                    }
                    hideErrorView();
                    break;
                default:
                    break;
            }

            // The adapter gets the model's whole video list, not just the latest page, plus the
            // subject name of the first video.
            if (getModel().getResult() != null && getModel().getResult().getVideos() != null && getModel().getResult().getVideos().size() > 0) {
                adapter.setSubjectName(getModel().getResult().getVideos().get(0).video_subject_name);
                adapter.setData(getModel().getResult().getVideos());

                // For example, totalCount 30 and currentSize 20 shows the footer, while 20 and 20
                // hides it.
                if (getModel().getResult().getTotalCount() > getModel().getResult().getCurrentSize()) {
                    footerMoreLayout.setVisibility(View.VISIBLE);
                } else {
                    footerMoreLayout.setVisibility(View.GONE);
                }
            } else {
                footerMoreLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 加载数据错误事件监听
     */
    @Override
    public void onEvent(LoadDataErrorEvent event) {
        if (event != null && event.getEventKey().equals(getEventKey())) {
            switch (event.getType()) {
                case LoadMore:
                    // A failed page load still resets the has-more flag, and a toast appears only
                    // when the device is offline.
                    refreshListView.setHas(getModel().hasMore() ? 1 : 0);
                    if (!NetworkUtils.isConnected(CourserApplication.getContext())) {
                        showToast(R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
                    }
                    break;
                case Refresh:
                    refreshListView.onRefreshComplete();
                    // If data is already loaded, a failed refresh keeps the list: the error view
                    // is hidden, then replaced by NetworkNotAvailable only when offline. With
                    // nothing loaded, an offline device gets NetworkNotAvailable and an online one
                    // gets Error.
                    if (getModel() != null && getModel().getResult() != null && !getModel().isEmpty()) {
                        hideErrorView();
                        if (!NetworkUtils.isConnected(CourserApplication.getContext())) {
                            showErrorView(ErrorState.NetworkNotAvailable);
                        }
                    } else {
                        if (!NetworkUtils.isConnected(CourserApplication.getContext())) {
                            showErrorView(ErrorState.NetworkNotAvailable);
                        } else {
                            showErrorView(ErrorState.Error);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 视频播放次数改变事件监听
     */
    public void onEvent(VideoWatchCountChangedEvent watchCountChangedEvent) {
        // Needs a non-empty event key and a teacherId equal to mallId. The count goes to
        // TeacherMainModel, and the adapter redraws only when that call reports a change.
        if (watchCountChangedEvent != null && !TextUtils.isEmpty(watchCountChangedEvent.getEventKey())
                && mallId == watchCountChangedEvent.teacherId) {
            if (TeacherMainModel.getInstance().updatedCourseWatchCount(watchCountChangedEvent.videoId, watchCountChangedEvent.watchCount, watchCountChangedEvent.teacherId)) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected int getHeaderLayoutId() {
        return 0;
    }

    @Override
    protected ViewGroup createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and kept in rootView for the lookups in onCreateView and
        // initListView.
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_product_videolistfragment, null);

        // The loading view stays until the first completed or error event replaces it.
        showErrorView(ErrorState.Loading);

        return rootView;
    }

    @Override
    protected int getListViewId() {
        return R.id.product_course_video_listview;
    }


    @Override
    protected BaseAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void initListView() {
        // A new adapter replaces any earlier one, and refreshData and the event handlers write to
        // whichever adapter is current.
        adapter = new ProductCourseAdapter(getHostActivity());
        listView = (CustomListView) rootView.findViewById(R.id.product_course_video_listview);
        listView.setAdapter(adapter);
        listView.setRefreshLabels(getHostActivity().getString(R.string.pull_to_refresh_refreshing_label), getHostActivity().getString(R.string.pull_to_refresh_refreshing_label));

        listView.setOnItemClickListener(new ProductCourseItemClickListener(this));

        listView.setOnRefreshListener(new ProductCourseRefreshListener(this));
    }

    @Override
    public void refreshData() {
        // Scrolls to the top, empties the adapter and hides the footer before the base class
        // reloads, so old rows and the footer are not shown during the load.
        if (refreshListView != null) {
            refreshListView.setSelection(0);
        }

        adapter.clearData();

        if (footerMoreLayout != null) {
            footerMoreLayout.setVisibility(View.GONE);
        }

        super.refreshData();
    }

    public void onFilterChanged(int filterType, int teacherVideoIds) {
        // The condition and sort keys are both reset to 0, then a reload starts and the loading
        // view is shown over the cleared list.
        model.setConditionKey(0);
        model.setSortKey(0);
        refreshData();
        showErrorView(ErrorState.Loading);
    }

    @Override
    protected ModelBase<ProductVideoData> getModel() {
        // Fetches the model lazily, then copies mallId and the event key into it on every call, so
        // a later setMallId reaches the next request.
        if (model == null) {
            model = ProductVideoListModel.getInstance(getEventKey());
        }

        model.setMallId(mallId);
        model.setCurrentFilterKey(getEventKey());

        return model;
    }

    @Override
    protected void initModel() {
        if (model == null) {
            model = ProductVideoListModel.getInstance(getEventKey());
        }

        model.setEventKey(getEventKey());
    }

    @Override
    protected boolean isAutoLoadEnabled() {
        return false;
    }

    @Override
    protected String getEventKey() {
        return ProductCourseListFragment.class.getSimpleName();
    }
}
