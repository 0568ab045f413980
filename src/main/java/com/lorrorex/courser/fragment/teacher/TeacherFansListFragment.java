/*
 * Shows a teacher's fans from the TeacherMainModel singleton, keyed by the teacherId argument.
 * Inside TeacherMainActivity it becomes the activity's followStateListener and stretches the list
 * to fit all rows, so the list scrolls with the page; elsewhere it installs its own load-more
 * listener. show() fills the list from the model's Teacher, either straight away from cached data
 * or from main-thread EventBus events filtered by teacherId. An error view over the list shows
 * Loading, NoData, Error or NetworkNotAvailable.
 */
package com.lorrorex.courser.fragment.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.activity.teacher.TeacherMainActivity;
import com.lorrorex.courser.adapter.teacher.FansAdapter;
import com.lorrorex.courser.bean.LoadTeacherFansMoreEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.model.TeacherMainModel;
import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.base.LoadDataErrorEvent;
import com.lorrorex.courser.model.contact.Teacher;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.util.NetworkUtils;
import com.lorrorex.courser.view.shared.error.BaseErrorView;
import com.lorrorex.courser.view.shared.error.DefaultErrorView;
import com.lorrorex.courser.view.widget.CustomListView;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

/**
 * 老师的粉丝列表。在老师主页里随主页滚动（主页滚到底时加载更多，关注状态变了就重新加载），
 * 单独打开时自己滚动、滑到底加载更多。
 */
public class TeacherFansListFragment extends BaseFragment implements TeacherMainActivity.FollowStateListener {

    FansAdapter fansAdapter;

    private int teacherId;

    private boolean embedded;

    private CustomListView fansList;

    private BaseErrorView errorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must hold the teacher id under EXTRA_TEACHER_ID.
        teacherId = getArguments().getInt(TeacherMainActivity.EXTRA_TEACHER_ID);
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_teacher_fans, container, false);
        fansList = (CustomListView) root.findViewById(R.id.teacher_fans_listview);
        fansAdapter = new FansAdapter(getHostContext(), R.layout.item_teacher_fan);
        fansList.setAdapter(fansAdapter);
        fansList.setOnItemClickListener(new TeacherFansItemClickListener(this));
        // The mode depends only on the host activity's class.
        embedded = getActivity() instanceof TeacherMainActivity;
        if (embedded) {
            ((TeacherMainActivity) getActivity()).followStateListener = this;
        } else {
            fansList.setOnLoadMoreListener(new CustomListView.ListLoadMoreListener() {
                @Override
                public boolean hasMoreData() {
                    // The model tracks more data per teacher id.
                    return TeacherMainModel.getInstance().isHasTeacherFansMore(teacherId);
                }

                @Override
                public void onLoadMore() {
                    TeacherMainModel.getInstance().loadTeacherFansMore(teacherId);
                }
            });
        }
        errorView = new DefaultErrorView(getHostContext());
        errorView.setErrorRetryCallback(new TeacherFansRetryListener(this));
        root.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Registered before reload, so events from that load are received.
        EventBus.getDefault().register(this);
        // A teacher already in the model is shown at once with no request.
        Teacher teacher = TeacherMainModel.getInstance().getTeacher(teacherId);
        if (teacher != null) {
            show(teacher);
        } else {
            reload();
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    void reload() {
        // Shows Loading, unlike onFollowStateChanged, which reloads and keeps the current list
        // visible.
        errorView.setErrorType(BaseErrorView.ErrorState.Loading);
        TeacherMainModel.getInstance().loadData(String.valueOf(teacherId));
    }

    /**
     * 关注或取消关注后粉丝变了，重新加载
     */
    @Override
    public void onFollowStateChanged() {
        TeacherMainModel.getInstance().loadData(String.valueOf(teacherId));
    }

    private void show(Teacher teacher) {
        fansAdapter.setData(teacher.fans);
        // 1 tells the list more fans exist, 0 that there are none.
        fansList.setHas(teacher.isHasFansMore() ? 1 : 0);
        if (embedded) {
            // When embedded, the list is measured to the full height of its rows so every fan is
            // visible inside the scrolling page.
            AppUtils.setListViewHeightBasedOnChildren(fansList);
        }
        // An empty list shows NoData; any rows hide the error view.
        if (fansAdapter.getCount() == 0) {
            errorView.setErrorType(BaseErrorView.ErrorState.NoData);
        } else {
            errorView.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(LoadDataCompletedEvent event) {
        Teacher teacher = TeacherMainModel.getInstance().getTeacher(teacherId);
        // Event keys are the teacher id as a string, e.g. teacherId 42 matches key "42"; the data
        // must also report success.
        if (String.valueOf(teacherId).equals(event.getEventKey()) && teacher != null && teacher.isSeccuss()) {
            show(teacher);
        }
    }

    public void onEventMainThread(LoadDataErrorEvent event) {
        // The error state appears only while the list is empty, so fans already shown stay visible
        // after a failed reload.
        if (String.valueOf(teacherId).equals(event.getEventKey()) && fansAdapter.getCount() == 0) {
            errorView.setErrorType(NetworkUtils.isConnected(getHostContext())
                    ? BaseErrorView.ErrorState.Error : BaseErrorView.ErrorState.NetworkNotAvailable);
        }
    }

    public void onEventMainThread(LoadTeacherFansMoreEvent event) {
        Teacher teacher = TeacherMainModel.getInstance().getTeacher(teacherId);
        // More-fans events carry the numeric id, so the match is an int comparison.
        if (event.teacherId == teacherId && teacher != null) {
            show(teacher);
        }
    }
}
