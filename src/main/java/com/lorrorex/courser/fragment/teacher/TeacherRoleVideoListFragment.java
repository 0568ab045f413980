/*
 * Lists the signed-in teacher's own courses with pull-to-refresh and load-more, using the same
 * TeacherRoleMainModel singleton as the fans page. Full loads and extra pages both end in show(),
 * which reads the model's current TeacherRole and chooses between the list and the error overlay.
 * Full loads are filtered by the model's event key, while course-page events are not.
 */
package com.lorrorex.courser.fragment.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.adapter.course.ProductCourseAdapter;
import com.lorrorex.courser.bean.LoadTeacherCourseMoreEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.TeacherRoleMainModel;
import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.base.LoadDataErrorEvent;
import com.lorrorex.courser.model.contact.TeacherRole;
import com.lorrorex.courser.util.NetworkUtils;
import com.lorrorex.courser.view.shared.error.BaseErrorView;
import com.lorrorex.courser.view.shared.error.DefaultErrorView;
import com.lorrorex.courser.view.widget.CustomListView;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

/**
 * 登录老师自己的课程列表（讲师角色），下拉刷新、滑到底加载更多。
 */
public class TeacherRoleVideoListFragment extends BaseFragment {

    private CustomListView courseList;

    private ProductCourseAdapter adapter;

    private BaseErrorView errorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_teacher_videolistfragment, container, false);
        courseList = (CustomListView) root.findViewById(R.id.teacher_main_video_listview);
        adapter = new ProductCourseAdapter(getHostContext());
        courseList.setAdapter(adapter);
        courseList.setOnItemClickListener(new TeacherRoleVideoItemClickListener(this));
        courseList.setOnRefreshListener(new TeacherRoleVideoRefreshListener(this));
        courseList.setOnLoadMoreListener(new TeacherRoleVideoLoadMoreListener(this));
        errorView = new DefaultErrorView(getHostContext());
        errorView.setErrorRetryCallback(new TeacherRoleVideoRetryListener(this));
        root.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        EventBus.getDefault().register(this);
        reload();
        return root;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    void reload() {
        errorView.setErrorType(BaseErrorView.ErrorState.Loading);
        refreshData();
    }

    void refreshData() {
        TeacherRoleMainModel.getInstance().loadData();
    }

    boolean hasMoreData() {
        return TeacherRoleMainModel.getInstance().isHasTeacherCourseMore();
    }

    void loadMoreData() {
        TeacherRoleMainModel.getInstance().loadTeacherCourseMore();
    }

    /**
     * The refresh indicator and the has-more flag are updated before the status check, so the list
     * footer is correct even when the load failed.
     */
    private void show() {
        courseList.onRefreshComplete();
        courseList.setHas(hasMoreData() ? 1 : 0);
        TeacherRole role = TeacherRoleMainModel.getInstance().getTeacher();
        if (role != null && CommonResponseHandler.handleStatus(getHostContext(), role.status, role.error_info)) {
            errorView.setErrorType(BaseErrorView.ErrorState.Error);
            return;
        }
        // A null role passes null to setCourses, which leaves the adapter empty for the count
        // check below.
        adapter.setCourses(role == null ? null : role.videos);
        if (adapter.getCount() == 0) {
            // Empty list: a role that loaded successfully with no videos gives NoData, while a
            // null or failed role gives Error.
            errorView.setErrorType(role != null && role.isSeccuss() ? BaseErrorView.ErrorState.NoData : BaseErrorView.ErrorState.Error);
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(LoadDataCompletedEvent event) {
        if (TeacherRoleMainModel.getInstance().getEventKey().equals(event.getEventKey())) {
            show();
        }
    }

    public void onEventMainThread(LoadDataErrorEvent event) {
        if (TeacherRoleMainModel.getInstance().getEventKey().equals(event.getEventKey())) {
            courseList.onRefreshComplete();
            // A failure covers the screen only when no courses are shown; courses already listed
            // stay visible.
            if (adapter.getCount() == 0) {
                errorView.setErrorType(NetworkUtils.isConnected(getHostContext())
                        ? BaseErrorView.ErrorState.Error : BaseErrorView.ErrorState.NetworkNotAvailable);
            }
        }
    }

    /**
     * No key or teacher check is made here: any course-page event redraws from the model's current
     * teacher.
     */
    public void onEventMainThread(LoadTeacherCourseMoreEvent event) {
        show();
    }
}
