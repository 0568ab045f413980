/*
 * For the signed-in teacher, shows the fan count, a top-contributor grid and an assistant grid in
 * the list header, with all fans in a pull-to-refresh, load-more list below. All three
 * FansAdapters and the count are filled from one TeacherRole object held by the
 * TeacherRoleMainModel singleton. A full load ends in LoadDataCompletedEvent or
 * LoadDataErrorEvent, matched by the model's event key, and paging ends in
 * LoadTeacherFansMoreEvent. Tapping a fan row's role control sends a request that turns a student
 * into an assistant or an assistant back into a student, with a loading dialog shown while it
 * runs. Package-visible members exist so the listener classes in this package can call back.
 */
package com.lorrorex.courser.fragment.teacher;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lorrorex.courser.adapter.teacher.FansAdapter;
import com.lorrorex.courser.bean.LoadTeacherFansMoreEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.TeacherRoleMainModel;
import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.base.LoadDataErrorEvent;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.TeacherRole;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.NetworkUtils;
import com.lorrorex.courser.view.shared.error.BaseErrorView;
import com.lorrorex.courser.view.shared.error.DefaultErrorView;
import com.lorrorex.courser.view.widget.CustomListView;
import com.lorrorex.courser.view.widget.LoadingIndicator;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

/**
 * 登录老师自己的粉丝页（讲师角色）：贡献榜、助教和全部粉丝；粉丝可以设为助教，助教可以取消。
 */
public class TeacherRoleFansListFragment extends BaseFragment {

    /** 宿主界面（本包的监听器也要用） */
    Context context;

    /**
     * Holds the last role data that loaded successfully; it stays null until then, and the error
     * handler uses that to decide whether a failure should cover the screen.
     */
    TeacherRole teacherInfo;

    /** 贡献榜 */
    FansAdapter tabAdapter;

    /** 助教 */
    FansAdapter gridAdapter;

    /** 全部粉丝 */
    FansAdapter listAdapter;

    /**
     * Created and shown by changeRole. It is kept in a field so code outside that method can still
     * reach the dialog once the request finishes.
     */
    Dialog progressDialog;

    private CustomListView fansList;

    private TextView fansCountView;

    private BaseErrorView errorView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored in onAttach, which runs before onCreateView, so the field is set before any
        // listener can use it.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_teacher_fans, container, false);
        fansList = (CustomListView) root.findViewById(R.id.teacher_fans_listview);
        // The header is inflated against the list for its layout params but not attached (false);
        // addHeaderView attaches it, and the false selectable flag keeps it from acting as a
        // clickable item.
        View header = inflater.inflate(R.layout.view_teacher_role_fans_header, fansList, false);
        fansList.addHeaderView(header, null, false);
        fansCountView = (TextView) header.findViewById(R.id.teacher_role_fans_count);
        GridView topGrid = (GridView) header.findViewById(R.id.teacher_role_fans_top);
        GridView assistantGrid = (GridView) header.findViewById(R.id.teacher_role_fans_assistants);
        // The top-fans and assistant grids share one cell layout, and the full fan list uses a row
        // layout.
        tabAdapter = new FansAdapter(getHostContext(), R.layout.item_teacher_fan_grid);
        gridAdapter = new FansAdapter(getHostContext(), R.layout.item_teacher_fan_grid);
        listAdapter = new FansAdapter(getHostContext(), R.layout.item_teacher_fan);
        // This relies on the clicked view carrying the fan's UserProfile as its tag; anything else
        // makes the cast fail.
        listAdapter.setRoleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeRole((UserProfile) v.getTag());
            }
        });
        topGrid.setAdapter(tabAdapter);
        topGrid.setOnItemClickListener(new TeacherRoleFansTabItemClickListener(this));
        assistantGrid.setAdapter(gridAdapter);
        assistantGrid.setOnItemClickListener(new TeacherRoleFansGridItemClickListener(this));
        fansList.setAdapter(listAdapter);
        fansList.setOnItemClickListener(new TeacherRoleFansListItemClickListener(this));
        fansList.setOnRefreshListener(new TeacherRoleFansRefreshListener(this));
        fansList.setOnLoadMoreListener(new TeacherRoleFansLoadMoreListener(this));
        errorView = new DefaultErrorView(getHostContext());
        errorView.setErrorRetryCallback(new TeacherRoleFansRetryListener(this));
        root.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Registration comes before reload, so the first load's completion event is not missed.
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
        // reload adds the Loading overlay, while refreshData alone requests without touching it.
        refreshData();
    }

    void refreshData() {
        // TeacherRoleVideoListFragment calls this same loadData and listens for the same event
        // key, so a refresh started in either fragment updates both while both are live.
        TeacherRoleMainModel.getInstance().loadData();
    }

    boolean hasMoreData() {
        return TeacherRoleMainModel.getInstance().isHasTeacherFansMore();
    }

    void loadMoreData() {
        TeacherRoleMainModel.getInstance().loadTeacherFansMore();
    }

    /**
     * 学生设为助教，助教取消助教
     */
    private void changeRole(UserProfile profile) {
        progressDialog = LoadingIndicator.getInstance(getHostContext());
        progressDialog.show();
        // The arguments are the session id, the fan's user id, and 1 when the profile is a student
        // or 0 otherwise, which chooses which way the role changes.
        String url = String.format(ApiUrls.TEACHER_ASSISTANT_URL, SignInUser.getInstance().getSessionId(),
                profile.user_id, profile.isStudent() ? 1 : 0);
        RequestManager.add(new GsonRequest<ContractBase>(url, ContractBase.class,
                new TeacherRoleFansRoleResponseListener(this, profile), new TeacherRoleFansErrorListener(this)), this);
    }

    void refreshAdapters() {
        // Needs teacherInfo to be non-null, and every caller checks that first. The shown count
        // comes from display_fans_count, not from the size of the fans list.
        tabAdapter.setData(teacherInfo.top_fans);
        gridAdapter.setData(teacherInfo.assistants);
        listAdapter.setData(teacherInfo.fans);
        fansCountView.setText(getString(R.string.teacher_fans_count_format, String.valueOf(teacherInfo.display_fans_count)));
    }

    public void onEventMainThread(LoadDataCompletedEvent event) {
        // Completions for other loads of the shared event bus are ignored.
        if (!TeacherRoleMainModel.getInstance().getEventKey().equals(event.getEventKey())) {
            return;
        }
        // The pull-to-refresh indicator is stopped before the result is checked, so it ends on
        // failure too.
        fansList.onRefreshComplete();
        TeacherRole role = TeacherRoleMainModel.getInstance().getTeacher();
        // When handleStatus reports that it dealt with the status, the overlay shows Error and
        // teacherInfo keeps its earlier value.
        if (role != null && CommonResponseHandler.handleStatus(getHostContext(), role.status, role.error_info)) {
            errorView.setErrorType(BaseErrorView.ErrorState.Error);
            return;
        }
        // A missing or unsuccessful answer covers the screen with Error even if older data was
        // shown; the error-event handler below behaves differently.
        if (role == null || !role.isSeccuss()) {
            errorView.setErrorType(BaseErrorView.ErrorState.Error);
            return;
        }
        teacherInfo = role;
        errorView.setVisibility(View.GONE);
        refreshAdapters();
        // setHas gets 1 when the model reports more fan pages and 0 otherwise.
        fansList.setHas(hasMoreData() ? 1 : 0);
    }

    public void onEventMainThread(LoadDataErrorEvent event) {
        if (TeacherRoleMainModel.getInstance().getEventKey().equals(event.getEventKey())) {
            fansList.onRefreshComplete();
            // A failed load covers the screen only when nothing has loaded yet; otherwise the old
            // data stays visible.
            if (teacherInfo == null) {
                errorView.setErrorType(NetworkUtils.isConnected(getHostContext())
                        ? BaseErrorView.ErrorState.Error : BaseErrorView.ErrorState.NetworkNotAvailable);
            }
        }
    }

    public void onEventMainThread(LoadTeacherFansMoreEvent event) {
        // More-page events are ignored until one full load succeeds. After that, all three
        // adapters are rebound from teacherInfo.
        if (teacherInfo != null) {
            refreshAdapters();
            fansList.setHas(hasMoreData() ? 1 : 0);
        }
    }
}
