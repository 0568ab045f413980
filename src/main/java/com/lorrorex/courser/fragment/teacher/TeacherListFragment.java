/*
 * Shows one subject's teacher list, or the followed-teacher list when created with no arguments,
 * from data held by the shared TeachersModel singleton. loadData and pull-to-refresh ask the model
 * to load for listType. Results come back as EventBus events on the main thread, and each handler
 * drops events whose key is not TeachersModel.getEventKey(listType). The parent pager reports
 * visibility through onPageShown and onPageHidden, and the stale flag defers a reload until the
 * page is visible. Follow clicks send a request tagged with this fragment, and the response
 * listener receives the teacher and its intended new followed state.
 */
package com.lorrorex.courser.fragment.teacher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrorex.courser.adapter.teacher.TeacherListAdapter;
import com.lorrorex.courser.bean.RefreshDataEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.TeachersModel;
import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.base.LoadDataErrorEvent;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.Teacher;
import com.lorrorex.courser.model.contact.TeacherData;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.NetworkUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.shared.error.BaseErrorView;
import com.lorrorex.courser.view.widget.CustomListView;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 一个学科标签的老师列表：下拉刷新、滑到底加载更多、关注/取消关注，点老师打开他的主页。
 * 数据在显示这一页时才加载；不在显示时收到刷新通知，等下次显示再刷新。没有参数时是单独显示的“我关注的老师”。
 */
public class TeacherListFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores listType.
     */
    private static final String ARG_LIST_TYPE = "listType";

    /**
     * Either the subject id passed to newInstance or TeachersModel.LIST_FOLLOWED; it selects both
     * the model's list and the event key this instance answers to.
     */
    int listType;

    TeacherListAdapter teacherAdapter;

    /**
     * Teachers last taken from the model; whether it is null or empty decides between a full-page
     * error view and a toast.
     */
    List<Teacher> teacherList;

    private CustomListView listView;

    /**
     * True while this page is the visible one; set directly in onCreate for the argument-less
     * case, since no pager reports visibility there.
     */
    private boolean pageShown;

    /** 数据需要（重新）加载 */
    private boolean stale = true;

    public static TeacherListFragment newInstance(int listType) {
        TeacherListFragment fragment = new TeacherListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_LIST_TYPE, listType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only arguments set by newInstance carry a subject id; without them this is the
        // standalone followed-teachers page and counts as shown from the start.
        if (getArguments() == null) {
            listType = TeachersModel.LIST_FOLLOWED;
            pageShown = true;
        } else {
            listType = getArguments().getInt(ARG_LIST_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_teacher_list, container, false);
        listView = (CustomListView) root.findViewById(R.id.teacher_list_listview);
        // The follow button's view carries its Teacher as the tag, which is how the click reaches
        // followTeacher.
        teacherAdapter = new TeacherListAdapter(getHostContext(), new TeacherListSelectListener(this), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                followTeacher((Teacher) v.getTag());
            }
        });
        listView.setAdapter(teacherAdapter);
        listView.setOnRefreshListener(new CustomListView.ListRefreshListener() {
            @Override
            public void onRefresh(CustomListView view) {
                // Pull-to-refresh goes straight to the model, so it neither clears stale nor shows
                // the loading view over the list.
                TeachersModel.getInstance().loadData(listType);
            }
        });
        listView.setOnLoadMoreListener(new TeacherListPagingListener(this));
        initErrorView(root);
        // Registered here and unregistered in onDestroyView, so every listView use in the handlers
        // happens while the view exists.
        EventBus.getDefault().register(this);
        // A hidden page does not load now; stale stays true and onPageShown loads it later.
        if (pageShown) {
            loadData();
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void loadData() {
        // Cleared before the request; the error handler sets it back so a failed load retries on
        // the next show.
        stale = false;
        // The loading view covers only an empty list, so a reload keeps the current teachers
        // visible.
        if (teacherList == null || teacherList.isEmpty()) {
            showErrorView(BaseErrorView.ErrorState.Loading);
        }
        TeachersModel.getInstance().loadData(listType);
    }

    void loadMoreData() {
        TeachersModel.getInstance().loadMore(listType);
    }

    void onPageShown() {
        pageShown = true;
        // onPageShown can arrive before onCreateView; pageShown is still recorded so onCreateView
        // loads then.
        if (listView == null) {
            return;
        }
        if (stale) {
            loadData();
        } else {
            // Follows made on other tabs changed the shared teachers.
            teacherAdapter.notifyDataSetChanged();
        }
    }

    void onPageHidden() {
        pageShown = false;
    }

    /**
     * 记下选中的老师；open为true时打开他的主页
     */
    void selectTeacher(boolean open, Teacher teacher) {
        // The selection goes into GlobalData, where other screens such as the photo browser read
        // the selected teacher.
        GlobalData.getInstance().setSelectedTeacher(teacher);
        if (open) {
            CourseNavigator.openTeacherMain(getHostContext(), teacher.teacher_id);
        }
    }

    private void followTeacher(Teacher teacher) {
        // A signed-out user is sent to sign-in and no request is made.
        if (!SignInUser.getInstance().isSignIn()) {
            CourseNavigator.openSignIn(getHostContext());
            return;
        }
        selectTeacher(false, teacher);
        // The second argument is 0 to unfollow a followed teacher and 1 to follow otherwise, for
        // example followed=true gives 0.
        String url = String.format(ApiUrls.URL_FOLLOW_TEACHER, teacher.teacher_id, teacher.followed ? 0 : 1,
                SignInUser.getInstance().getSessionId());
        RequestManager.add(new GsonRequest<ContractBase>(url, ContractBase.class,
                new FollowTeacherResponseListener(this, teacher, !teacher.followed), new TeacherListErrorListener(this)), this);
    }

    /**
     * 关注状态变了：其他标签里的同一位老师也更新
     */
    void updateTeacher(Teacher teacher) {
        TeachersModel.getInstance().updateTeacher(teacher);
    }

    void onFollowFailed() {
        showToast(R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }

    public void onEventMainThread(LoadDataCompletedEvent event) {
        // Every tab instance receives every completed event, so only events keyed to this listType
        // are handled.
        if (!TeachersModel.getEventKey(listType).equals(event.getEventKey())) {
            return;
        }
        listView.onRefreshComplete();
        TeacherData data = TeachersModel.getInstance().getTeachers(listType);
        // When handleStatus reports a bad status, the error view is shown and the previous list
        // and adapter data stay unchanged.
        if (data != null && CommonResponseHandler.handleStatus(getHostContext(), data.status, data.error_info)) {
            showErrorView(BaseErrorView.ErrorState.Error);
            return;
        }
        // A null result leaves teacherList null and ends on the NoData view.
        teacherList = data == null ? null : data.getTeachers();
        teacherAdapter.setData(teacherList);
        // Tells the list view whether the model has more pages to load (1) or not (0).
        listView.setHas(TeachersModel.getInstance().hasMore(listType) ? 1 : 0);
        if (teacherList == null || teacherList.isEmpty()) {
            showErrorView(BaseErrorView.ErrorState.NoData);
        } else {
            hideErrorView();
        }
    }

    public void onEventMainThread(LoadDataErrorEvent event) {
        if (!TeachersModel.getEventKey(listType).equals(event.getEventKey())) {
            return;
        }
        listView.onRefreshComplete();
        listView.setHas(TeachersModel.getInstance().hasMore(listType) ? 1 : 0);
        // Marks the data for reload so the next onPageShown tries again.
        stale = true;
        // With nothing on screen the error view is used, choosing between a server error and no
        // network; otherwise the list stays and a toast reports the failure.
        if (teacherList == null || teacherList.isEmpty()) {
            showErrorView(NetworkUtils.isConnected(getHostContext())
                    ? BaseErrorView.ErrorState.Error : BaseErrorView.ErrorState.NetworkNotAvailable);
        } else {
            showToast(R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
        }
    }

    /**
     * 别处关注了老师：在显示就马上刷新，否则等显示时再刷新
     */
    public void onEventMainThread(RefreshDataEvent event) {
        // The key is compared with this class's simple name, so every TeacherListFragment instance
        // reacts, and hidden ones wait for onPageShown.
        if (getClass().getSimpleName().equals(event.getEventKey())) {
            stale = true;
            if (pageShown) {
                loadData();
            }
        }
    }
}
