package com.lorrorex.courser.activity.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.activity.pay.PayCompletedEvent;
import com.lorrorex.courser.activity.pay.PayResultType;
import com.lorrorex.courser.adapter.course.ProductCourseAdapter;
import com.lorrorex.courser.bean.DiamondBalanceEvent;
import com.lorrorex.courser.bean.LoadTeacherMainDataCompletedEvent;
import com.lorrorex.courser.bean.MenuType;
import com.lorrorex.courser.bean.PayResultEvent;
import com.lorrorex.courser.bean.VideoWatchCountChangedEvent;
import com.lorrorex.courser.fragment.shared.RefreshLoadMoreListFragment;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.TeacherMainModel;
import com.lorrorex.courser.model.TeacherVideoListModel;
import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.base.LoadDataErrorEvent;
import com.lorrorex.courser.model.base.ModelBase;
import com.lorrorex.courser.model.contact.Teacher;
import com.lorrorex.courser.model.contact.TeacherCourseData;
import com.lorrorex.courser.util.NetworkUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.shared.error.BaseErrorView;
import com.lorrorex.courser.view.widget.CustomListView;
import com.lorrorex.ra.R;

/**
 * Shows one teacher's video list from TeacherVideoListModel and reacts to load, payment and
 * watch-count events.
 */
public class SearchResultFragment extends RefreshLoadMoreListFragment<TeacherCourseData> {

    protected TeacherVideoListModel videoListModel;
    private Teacher teacher;

    /**
     * Kept only when there are no arguments and no teacher is selected; with arguments but no id
     * and no selected teacher it becomes -1.
     */
    public int teacherId = 69;

    private ProductCourseAdapter adapter;
    private CustomListView listView;
    private ViewGroup contentView;

    public static final String ARG_TEACHER_ID = "teacherId";


    /**
     * Called to do initial creation of a fragment.  This is called after
     * {@link #onAttach(Activity)} and before
     * {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * <p/>
     * <p>Note that this can be called while the fragment's activity is
     * still in the process of being created.  As such, you can not rely
     * on things like the activity's content view hierarchy being initialized
     * at this point.  If you want to do work once the activity itself is
     * created, see {@link #onActivityCreated(Bundle)}.
     *
     * @param savedInstanceState If the fragment is being re-created from
     *                           a previous saved state, this is the state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The teacher id must be settled before loadTeacher runs, because the lookup reads
        // teacherId.
        super.onCreate(savedInstanceState);
        if (getArguments() != null){
            teacherId = getArguments().getInt(ARG_TEACHER_ID, -1);
            // A missing argument (-1) falls back to the selected teacher when there is one.
            if (teacherId == -1 && GlobalData.getInstance().getSelectedTeacher() != null) {
                teacherId = GlobalData.getInstance().getSelectedTeacher().teacher_id;
            }
        }else{
            if(GlobalData.getInstance().getSelectedTeacher()!=null)
                teacherId = GlobalData.getInstance().getSelectedTeacher().teacher_id;
        }
        teacher = loadTeacher();
    }

    /**
     * <p>Called when the Fragment is visible to the user.  This is generally
     * tied to Activity.onResume of the containing
     * Activity's lifecycle.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


    public void onEvent(LoadTeacherMainDataCompletedEvent event){
        // Completion events for other teachers are ignored.
        if(event==null || teacherId!=event.teacherId) return;
        refreshData();
    }

    public void onEvent(PayResultEvent event){
        // Only a successful payment triggers a reload.
        if(event.payResultType== PayResultType.SUCCESS){
            refreshData();
        }
    }


    public void onEvent(PayCompletedEvent event){
        if(event==null) return;
        refreshData();
    }

    public void onEvent(DiamondBalanceEvent event) {
        if (event != null)
            refreshData();
    }

    @Override
    public void onEvent(LoadDataCompletedEvent event) {
        // The key is the model's class name, so every instance of this fragment accepts the same
        // events.
        if (event != null && getEventKey().equals(event.getEventKey())) {
            // When handleStatus reports the status as handled, the network error view is shown and
            // the list is left untouched.
            if(getVideoListModel()!=null && getVideoListModel().getResult()!=null&& CommonResponseHandler.handleStatus(getHostActivity(), getVideoListModel().getResult().getStatus(),getVideoListModel().getResult().getErrorInfo())){
                showErrorView(BaseErrorView.ErrorState.NetworkNotAvailable);
                return;
            }
            switch (event.getType()) {
                case Refresh:
                    refreshListView.onRefreshComplete();
                    // A refresh with a missing or empty video list shows NoData.
                    if (getVideoListModel().getResult() == null || getVideoListModel().getResult().getVideos() == null || getVideoListModel().getResult().getVideos().size()<=0)
                        showErrorView(BaseErrorView.ErrorState.NoData);
                    else
                        hideErrorView();
                    break;
                case LoadMore:
                    // 1 keeps load-more enabled, 0 turns it off.
                    refreshListView.setHas(getVideoListModel().hasMore() ? 1 : 0);
                    break;
            }

            // The adapter is updated only when at least one video came back, so an empty result
            // keeps the previous items. The subject name is taken from the first video.
            if (getVideoListModel().getResult() != null && getVideoListModel().getResult().getVideos() != null  && getVideoListModel().getResult().getVideos().size()>0) {
                adapter.setSubjectName(getVideoListModel().getResult().getVideos().get(0).video_subject_name);
                adapter.setCourses(getVideoListModel().getResult().getVideos());
            }
        }
    }

    @Override
    public void onEvent(LoadDataErrorEvent event) {
        if (event == null || !event.getEventKey().equals(getEventKey()))
            return;
        switch (event.getType()) {
            case Refresh:
                refreshListView.onRefreshComplete();
                // If earlier data is present, the list stays visible after a failed refresh, and
                // only being offline raises an error view.
                if (getVideoListModel() != null && getVideoListModel().getResult() != null && !getVideoListModel().isEmpty()) {
                    hideErrorView();
                    if (!NetworkUtils.isConnected(CourserApplication.getContext()))
                        showErrorView(BaseErrorView.ErrorState.NetworkNotAvailable);
                } else {
                    if (!NetworkUtils.isConnected(CourserApplication.getContext()))
                        showErrorView(BaseErrorView.ErrorState.NetworkNotAvailable);
                    else
                        showErrorView(BaseErrorView.ErrorState.Error);
                }
                break;
            case LoadMore:
                // A failed load-more keeps the list and only shows a toast when offline.
                refreshListView.setHas(getVideoListModel().hasMore() ? 1 : 0);
                if (!NetworkUtils.isConnected(CourserApplication.getContext()))
                    showToast(R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
                break;
        }
    }


    public void onEvent(VideoWatchCountChangedEvent event) {
        if (event == null || TextUtils.isEmpty(event.getEventKey()) || teacherId != event.teacherId)
            return;
        // A negative count means no total was supplied. The local count goes up by one and is
        // written back into the event, so later handlers see the same value.
        if (event.teacherPlayTimes < 0) {
            teacher.video_play_times++;
            event.teacherPlayTimes = teacher.video_play_times;
        } else {
            teacher.video_play_times = event.teacherPlayTimes;
        }
        //更新该老师对应的视频观看度
        if (TeacherMainModel.getInstance().updatedCourseWatchCount(event.videoId, event.watchCount, event.teacherId))
            adapter.notifyDataSetChanged();
    }


    /**
     * @return the number of headers for the video list.
     */
    @Override
    protected int getHeaderCount() {
        return 0;
    }

    /**
     * create the content view for this fragment.
     */
    @Override
    protected ViewGroup createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = (ViewGroup) inflater.inflate(R.layout.fragment_teacher_videolistfragment, null);
        //初始状态为Loading
        showErrorView(BaseErrorView.ErrorState.Loading);
        return contentView;
    }

    private Teacher loadTeacher(){
        return TeacherMainModel.getInstance().getTeacher(teacherId);
    }
    /**
     * Get the resource ID of the view in the layout.
     *
     * @return an R.id value.
     */
    @Override
    protected int getListViewId() {
        return R.id.teacher_main_video_listview;
    }

    /**
     * Get the adapter to use when populating the CustomListView. Used as
     * internal callback.
     */
    @Override
    protected BaseAdapter getVideoAdapter() {
        return adapter;
    }

    /**
     * Do the initialization for list view.
     */
    @Override
    protected void initListView() {
        adapter = new ProductCourseAdapter(getHostActivity());

        listView = (CustomListView) contentView.findViewById(getListViewId());
        listView.setAdapter(adapter);
        listView.setRefreshLabels(getHostActivity().getString(R.string.pull_to_refresh_refreshing_label),getHostActivity().getString(R.string.pull_to_refresh_refreshing_label));

        listView.setOnItemClickListener(new SearchResultItemClickListener(SearchResultFragment.this));
        listView.setOnRefreshListener(new SearchResultRefreshListener(SearchResultFragment.this));
    }

    /**
     * We need a video list model.
     */
    @Override
    protected ModelBase<TeacherCourseData> getVideoListModel() {
        // The model is created lazily. The teacher id and filter key are applied again on every
        // call, so the model follows the current teacherId.
        if (videoListModel == null)
            videoListModel = TeacherVideoListModel.getInstance(getEventKey());
        videoListModel.setTeacherId(teacherId);
        videoListModel.setCurrentFilterKey(getEventKey());
        return videoListModel;
    }

    /**
     * Initialize list model with the event key.
     */
    @Override
    protected void initEventKey() {
        // This may run before getVideoListModel, so it also creates the model when needed.
        if (videoListModel == null)
            videoListModel = TeacherVideoListModel.getInstance(getEventKey());
        videoListModel.setEventKey(getEventKey());
    }

    /**
     * Check if search result caching is enabled.
     */
    @Override
    protected boolean isCacheEnabled() {
        return false;
    }

    /**
     * Get the event key that identifies the load events of this fragment.
     */
    @Override
    protected String getEventKey() {
        return TeacherVideoListModel.class.getSimpleName();
    }

    /* this method resets the filter keys of the model and reloads*/
    public void resetFilter(int conditionKey,int sortKey) {
        videoListModel.setConditionKey(0);
        videoListModel.setSortKey(0);

        // Reloads with both keys at 0, then shows Loading until the load events replace it.
        refreshData();
        showErrorView(BaseErrorView.ErrorState.Loading);
    }

    private void goHome() {
        // The host must be a MainActivity, or the cast throws ClassCastException.
        MainActivity activity = (MainActivity) getHostActivity();
        activity.switchMenu(MenuType.Home);
    }

    @Override
    public boolean onBackPressed() {
        // Back always switches to Home and consumes the press.
        goHome();
        return true;
    }

    @Override
    public void onPause() {
        // The keyboard is hidden before the fragment pauses.
        hideSoftKeyboard();
        super.onPause();
    }
}
