/*
 * Shows a refreshable, paged list of videos for one module, with a subject filter picked from a
 * popup. ContentListModel is a shared singleton, so prepareModel and reloadData stamp it with this
 * screen's event key, and prepareModel also sets the module id plus filterKey; onEvent drops
 * results tagged with other keys. A second singleton, ContentFilterModel, fetches the subject list
 * under its own key. Its result fills FilterView and is saved to preferences, so a later start can
 * offer the saved subjects before the network answers. Picking a subject goes through
 * FilterSelectionListener, which updates filterKey and reloads.
 */
package com.lorrorex.courser.activity.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorrorex.courser.activity.shared.RefreshLoadMoreListActivity;
import com.lorrorex.courser.adapter.video.VideoListAdapter;
import com.lorrorex.courser.adapter.shared.ListAdapterBase;
import com.lorrorex.courser.config.CommonPrefs;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.ContentFilterModel;
import com.lorrorex.courser.model.ContentListModel;
import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.base.LoadDataErrorEvent;
import com.lorrorex.courser.model.base.ModelBase;
import com.lorrorex.courser.model.contact.ContentFilter;
import com.lorrorex.courser.model.contact.ContentSubject;
import com.lorrorex.courser.model.contact.FilterElement;
import com.lorrorex.courser.model.contact.FilterSection;
import com.lorrorex.courser.model.contact.VideoListData;
import com.lorrorex.courser.util.NetworkUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.filter.FilterView;
import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.courser.view.shared.error.BaseErrorView;
import com.lorrorex.ra.R;

import java.util.ArrayList;
import java.util.List;

public class ContentListActivity extends RefreshLoadMoreListActivity<VideoListData> implements View.OnClickListener {
    /**
     * Intent extra keys: the title goes to the head bar, and the module id goes into every list
     * request through prepareModel.
     */
    public static final String TITLE_EXTRA = "title";
    public static final String MODULE_ID_EXTRA = "module_id";

    private PopupWindow filterPopup;
    private VideoListAdapter adapter;
    private FilterView filterView;

    /**
     * Becomes true only in applyFilterData and false again when the filter load fails; while it is
     * true, requestFilterData sends nothing.
     */
    private boolean filterLoaded = false;
    /**
     * Replaced as a whole by buildFilterSections and holds a single subject section.
     */
    private List<FilterSection> filterSections;
    /**
     * An empty string means no filter. FilterSelectionListener sets it, and prepareModel sends it
     * with each load.
     */
    String filterKey = "";

    HeadBar headBar;
    private View filterButton;
    private View filterContainer;
    /**
     * Package-visible so FilterSelectionListener can show the picked subject's name.
     */
    TextView filterText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        headBar = (HeadBar) findViewById(R.id.topic_headbar);
        headBar.setTitle(getIntent().getStringExtra(TITLE_EXTRA));

        setErrorViewContainer((RelativeLayout) findViewById(R.id.topic_errorview_container));
        // Loading stays visible until a list event switches the error view or hides it.
        setErrorViewState(BaseErrorView.ErrorState.Loading);

        listView.setRefreshLabels(getResources().getString(R.string.coffeehouse_refresh_info), getResources().getString(R.string.coffeehouse_refresh_info));

        filterButton = findViewById(R.id.header_filter_btn);
        filterContainer = findViewById(R.id.header_filter_btn_container);
        filterText = (TextView) findViewById(R.id.tvfilter);

        filterButton.setOnClickListener(this);
        filterContainer.setOnClickListener(this);
        //请求筛选数据
        ContentListModel.getInstance().setFilterKey("");
        // Offline, no request is made, and only the saved filter, if any, fills the view.
        requestFilterData();


        //创建筛选数据，拼接集合。
        filterView = new FilterView(this);
        filterView.setOnFilterListener(filterListener);
        // Saved subjects give the popup choices at once; applyFilterData replaces them once a
        // fresh filter reply arrives.
        ContentFilter contentFilter = loadSavedFilter();
        if (contentFilter != null) {
            buildFilterSections(contentFilter);
            filterView.setData(filterSections);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_list;
    }

    @Override
    protected int getListViewId() {
        return R.id.topic_listview;
    }

    @Override
    protected ListAdapterBase<?> createAdapter() {
        // The list adapter is built in setupAdapter instead.
        return null;
    }

    @Override
    protected void setupAdapter() {
        // Built once and reused when setupAdapter runs again.
        if (adapter == null)
            adapter = new VideoListAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onEvent(LoadDataCompletedEvent event) {
        if (event == null) {
            return;
        }
        // The filter model reports through the same event type, so its replies are picked out by
        // key first and never reach the list handling below.
        if (getFilterEventKey().equals(event.getEventKey())) {
            onRefreshCompleted(event);
            return;
        }
        if (event == null || !getEventKey().equals(event.getEventKey()))
            return;
        switch (event.getType()) {
            case LoadMore:
                // setHas gets 1 when the model reports another page and 0 otherwise.
                listView.setHas(getModel().hasMore() ? 1 : 0);
                break;
            case Refresh:
                listView.onRefreshComplete();
                listView.setHas(getModel().hasMore() ? 1 : 0);
                break;
            default:
                break;
        }
        VideoListData videoListData = getModel().getResult();
        // A null result hides the list and shows NotFound.
        if (videoListData == null) {
            listView.setVisibility(View.GONE);
            setErrorViewState(BaseErrorView.ErrorState.NotFound);
            return;
        }
        //统一错误处理
        if (CommonResponseHandler.handleStatus(this, videoListData.getStatus(), videoListData.getErrorInfo())) {
            listView.smoothScrollToPosition(0);
            listView.setVisibility(View.INVISIBLE);
            setErrorViewState(BaseErrorView.ErrorState.NetworkNotAvailable);
            return;
        }

        // A result that is not marked successful leaves the views as they are.
        if (!videoListData.isSeccuss())
            return;

        //数据为空
        if (videoListData.getVideos().size() == 0) {
            listView.setVisibility(View.GONE);
            setErrorViewState(BaseErrorView.ErrorState.NoData);
        } else {
            adapter.setData(videoListData);
            listView.setVisibility(View.VISIBLE);
            hideErrorView();
        }

    }

    @Override
    public void onEvent(LoadDataErrorEvent event) {
        if (event == null) {
            return;
        }
        // A failed filter load only clears filterLoaded, so a later requestFilterData call would
        // send the request again.
        if (getFilterEventKey().equals(event.getEventKey())) {
            onLoadFailed(event);
            return;
        }
        if (event == null || !getEventKey().equals(event.getEventKey()))
            return;

        if (listView == null) {
            return;
        }

        switch (event.getType()) {
            case LoadMore:
                listView.setHas(getModel().hasMore() ? 1 : 0);
                // A failed next page leaves the loaded rows in place; the toast appears only when
                // there is no connection.
                if (!NetworkUtils.isConnected(this)) {
                    showToast(R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
                }
                break;
            case Refresh:
                listView.onRefreshComplete();
                listView.setVisibility(View.VISIBLE);
                // A failed refresh keeps the list view visible and shows the network error view.
                setErrorViewState(BaseErrorView.ErrorState.NetworkNotAvailable);
                break;
            case LoadFromCache:
                showMediaView = false;
                break;
            default:
                break;
        }
    }

    /**
     * Only a Refresh-type filter reply is applied; filter replies of other types are ignored.
     */
    private void onRefreshCompleted(LoadDataCompletedEvent event) {
        switch (event.getType()) {
            case Refresh:
                applyFilterData();
                break;
            default:
                break;
        }
    }

    @Override
    protected ModelBase<VideoListData> getModel() {
        return ContentListModel.getInstance();
    }

    @Override
    protected void prepareModel() {
        // The model is shared, so the key is stamped before each load to make its events match
        // getEventKey.
        ContentListModel.getInstance().setEventKey(getEventKey());
        // filterKey stays empty until a subject is picked.
        ContentListModel.getInstance().setData(getIntent().getStringExtra(MODULE_ID_EXTRA), filterKey);
    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    @Override
    protected String getEventKey() {
        return ContentListActivity.class.getSimpleName();
    }

    /**
     * Built once, with the full display width and content height; focusable and outside-touchable,
     * so a tap outside closes it and the view can take input.
     */
    private void ensurePopup(View v) {
        if (filterPopup == null) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            filterPopup = new PopupWindow(null, dm.widthPixels,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            filterPopup.setFocusable(true);
            filterPopup.setOutsideTouchable(true);
        }
    }


    //弹出筛选数据
    private void showFilterPopup(View anchor) {
        // The view is normally built in onCreate; here it is rebuilt only if it is missing.
        if (filterView == null) {
            filterView = new FilterView(this);
            filterView.setOnFilterListener(filterListener);
        }
        ensurePopup(anchor);

        filterView.popupWindow = filterPopup;
        filterPopup.setContentView(filterView);
        // With the decor view as anchor and BOTTOM gravity, the popup sits at the bottom of the
        // window.
        filterPopup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        filterPopup.update();
        filterView.onShown();
        filterView.setFocusable(true);
        filterView.setFocusableInTouchMode(true);

        // A new dismiss listener is attached on each show; it takes no action.
        filterPopup.setOnDismissListener(new ContentListDismissListener(this));
    }

    /**
     * 刷新页面数据
     */
    final void reloadData() {
        // Called by FilterSelectionListener after a new subject is picked: it shows Loading,
        // stamps the shared model with this screen's key, then refreshes.
        setErrorViewState(BaseErrorView.ErrorState.Loading);
        ContentListModel.getInstance().setEventKey(getEventKey());
        refresh();
    }

    /**
     * 筛选按钮
     */
    private void onFilterClick() {
        showFilterPopup(getWindow().getDecorView());

    }

    private FilterView.FilterListener filterListener = new FilterSelectionListener(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_container:
            case R.id.header_filter_btn_container:
            case R.id.header_filter_btn:
                onFilterClick();
                break;
            default:
                break;

        }
    }

    /**
     * 加载之前保存的filter
     */
    private ContentFilter loadSavedFilter() {
        String filterJson = CommonPrefs.getInstance(this).getContentFilter();
        // With nothing saved, null is returned and the filter view starts without data.
        if (!TextUtils.isEmpty(filterJson)) {
            return new Gson().fromJson(filterJson, ContentFilter.class);
        }
        return null;
    }

    /**
     * 请求筛选的数据
     */
    private void requestFilterData() {
        // Both conditions are needed: no applied filter result yet and a live connection.
        if (!filterLoaded && NetworkUtils.isConnected(this)) {
            ContentFilterModel.getInstance().setEventKey(getFilterEventKey());
            ContentFilterModel.getInstance().loadData();
        }
    }

    /**
     * 设置筛选数据为未加载
     */
    private void resetFilterLoaded() {
        filterLoaded = false;
    }


    private String getFilterEventKey() {
        // Appends filter to the list key, giving ContentListActivityfilter against
        // ContentListActivity, so the two models' events can be told apart.
        return ContentListActivity.class.getSimpleName() + "filter";
    }

    private void applyFilterData() {

        // With a result, the filter is marked loaded, the sections are rebuilt and pushed to the
        // view, and the same result is saved for the next start.
        if (ContentFilterModel.getInstance().getResult() != null) {
            filterLoaded = true;
            buildFilterSections(ContentFilterModel.getInstance().getResult());
            filterView.setData(filterSections);
            saveFilter(ContentFilterModel.getInstance().getResult());

        }
    }

    /**
     * 保存筛选的数据
     */
    private void saveFilter(ContentFilter filter) {
        String json = "";
        // A null filter leaves the saved JSON as it was.
        if (filter != null) {
            json = new Gson().toJson(filter);
            CommonPrefs.getInstance(this).setContentFilter(json);
        }
    }

    /**
     * 筛选数据加载失败
     */
    private void onLoadFailed(LoadDataErrorEvent event) {
        resetFilterLoaded();
    }


    /**
     * 拼接筛选数据
     */
    //相当于初始化筛选的数据。
    private void buildFilterSections(ContentFilter filter) {
        if (filter == null) {
            return;
        }
        // Only subjects are offered: one section keyed subject_id, whose element ids are the
        // subject ids as strings, for example id 3 becomes 3.
        filterSections = new ArrayList<FilterSection>();
        FilterSection filterSection = new FilterSection();
        filterSection.setFilterKey("subject_id");
        filterSection.setFilterName("科目");
        List<FilterElement> filterElements = new ArrayList<FilterElement>();
        if (filter.getSubjectList() != null) {
            for (int i = 0; i < filter.getSubjectList().size(); i++) {
                ContentSubject contentSubject = filter.getSubjectList().get(i);
                FilterElement filterElement = new FilterElement();
                filterElement.setElementName(contentSubject.getSubjectName());
                filterElement.setElementId("" + contentSubject.getSubjectId());
                filterElement.setItemSelected(false);
                // The subject with id 0 starts selected and names the filter button;
                // FilterSelectionListener also treats subject_id=0 as the all choice.
                if (contentSubject.getSubjectId() == 0) {
                    filterElement.setItemSelected(true);
                    //修改选中的科目
                    filterText.setText(contentSubject.getSubjectName());
                }
                filterElements.add(filterElement);
            }
        }
        filterSection.setFilterElements(filterElements);
        filterSections.add(filterSection);
    }


}
