/*
 * Fills in the RefreshLoadMoreListFragment base with this page's layout, list id, adapter, model
 * and event key, and handles that base's load events. The model is a TeacherVideoListModel, given
 * the teacher id and the filter key each time it is fetched, with condition and sort keys set by
 * refreshWithFilter. Completion and error events are filtered by the event key, then update the
 * pull indicator, the has-more flag, the adapter and the error overlay.
 */
package com.lorrorex.courser.fragment.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorrorex.courser.adapter.course.ProductCourseAdapter;
import com.lorrorex.courser.fragment.shared.RefreshLoadMoreListFragment;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.TeacherVideoListModel;
import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.base.LoadDataErrorEvent;
import com.lorrorex.courser.model.base.LoadDataType;
import com.lorrorex.courser.model.base.ModelBase;
import com.lorrorex.courser.model.contact.TeacherCourseData;
import com.lorrorex.courser.util.NetworkUtils;
import com.lorrorex.courser.view.shared.error.BaseErrorView;
import com.lorrorex.ra.R;

/**
 * 老师的全部课程：按类型（全部、免费、收费）和排序（默认、最热、最新）筛选，下拉刷新、滑到底加载更多。
 */
public class TeacherVideoListFragment extends RefreshLoadMoreListFragment<TeacherCourseData> {

    private TeacherVideoListModel model;

    private ProductCourseAdapter adapter;

    private int teacherId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The id is read under the literal key "teacherId"; if the key is missing the value is 0,
        // and if there are no arguments at all this throws.
        teacherId = getArguments().getInt("teacherId");
    }

    @Override
    protected ViewGroup createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup contentView = (ViewGroup) inflater.inflate(R.layout.fragment_teacher_videolistfragment, container, false);
        // The Loading overlay is set as soon as the content view exists, before the first answer
        // arrives.
        showErrorView(BaseErrorView.ErrorState.Loading);
        return contentView;
    }

    @Override
    protected int getListViewId() {
        return R.id.teacher_main_video_listview;
    }

    @Override
    protected void initListView() {
        adapter = new ProductCourseAdapter(getHostActivity());
        refreshListView.setAdapter(adapter);
        refreshListView.setOnItemClickListener(new TeacherVideoItemClickListener(this));
        refreshListView.setOnRefreshListener(new TeacherVideoRefreshListener(this));
    }

    @Override
    protected BaseAdapter getVideoAdapter() {
        return adapter;
    }

    @Override
    protected ModelBase<TeacherCourseData> getVideoListModel() {
        // The model is created once and reused, but the teacher id and filter key are set again on
        // every call.
        if (model == null) {
            // getEventKey returns this class's simple name, so every instance of this fragment
            // passes the same key here.
            model = TeacherVideoListModel.getInstance(getEventKey());
        }
        model.setTeacherId(teacherId);
        model.setCurrentFilterKey(getEventKey());
        return model;
    }

    @Override
    protected void initEventKey() {
        // Going through getVideoListModel also makes sure the model exists before its event key is
        // set.
        getVideoListModel().setEventKey(getEventKey());
    }

    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    @Override
    protected String getEventKey() {
        return TeacherVideoListFragment.class.getSimpleName();
    }

    /**
     * 按类型（0全部 1免费 2收费）和排序（0默认 1最热 2最新）重新加载
     */
    public void refreshWithFilter(int conditionKey, int sortKey) {
        // Uses the model field directly, so the model must already have been created through
        // getVideoListModel.
        model.setConditionKey(conditionKey);
        model.setSortKey(sortKey);
        // The list jumps to the top before reloading, so the filtered results start at the first
        // row.
        refreshListView.setSelection(0);
        refreshData();
        showErrorView(BaseErrorView.ErrorState.Loading);
    }

    @Override
    public void onEvent(LoadDataCompletedEvent event) {
        if (!getEventKey().equals(event.getEventKey())) {
            return;
        }
        // Only Refresh loads end the pull indicator; load-more completions leave it alone.
        if (event.getType() == LoadDataType.Refresh) {
            refreshListView.onRefreshComplete();
        }
        refreshListView.setHas(model.hasMore() ? 1 : 0);
        TeacherCourseData result = model.getResult();
        // A status that handleStatus deals with shows Error without changing the adapter.
        if (result != null && CommonResponseHandler.handleStatus(getHostActivity(), result.getStatus(), result.getErrorInfo())) {
            showErrorView(BaseErrorView.ErrorState.Error);
            return;
        }
        adapter.setCourses(result == null ? null : result.getVideos());
        // Whether the page is empty comes from the model, not from the videos just bound.
        if (model.isEmpty()) {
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
        // On error both the indicator and the has-more flag are updated, and the screen is covered
        // only when the model holds nothing.
        refreshListView.onRefreshComplete();
        refreshListView.setHas(model.hasMore() ? 1 : 0);
        if (model.isEmpty()) {
            showErrorView(NetworkUtils.isConnected(getHostActivity())
                    ? BaseErrorView.ErrorState.Error : BaseErrorView.ErrorState.NetworkNotAvailable);
        }
    }
}
