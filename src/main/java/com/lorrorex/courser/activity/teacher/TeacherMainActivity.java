/*
 * Shows one teacher's page: a header with profile, follow and chat-room entry, then tabbed pages
 * whose ids and names come from a page layout kept in GlobalData. onCreate resolves the teacher id
 * from the intent or the selected teacher, wires views to helper listeners, draws any cached
 * teacher and calls reloadData. reloadData asks TeacherMainModel for the teacher and fetches the
 * layout only when GlobalData lacks it. Model results arrive on the EventBus keyed by the teacher
 * id as a string, and a successful load updates the header and posts
 * LoadTeacherMainDataCompletedEvent. selectTab keeps one fragment and one saved scroll position
 * per tab id.
 */
package com.lorrorex.courser.activity.teacher;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.bean.LoadTeacherMainDataCompletedEvent;
import com.lorrorex.courser.fragment.teacher.TeacherFansListFragment;
import com.lorrorex.courser.fragment.teacher.TeacherPhotoAlbumFragment;
import com.lorrorex.courser.fragment.teacher.TeacherPostListFragment;
import com.lorrorex.courser.fragment.teacher.TeacherSummaryInfoFragment;
import com.lorrorex.courser.handler.ApiUrls;
import com.lorrorex.courser.handler.CommonResponseHandler;
import com.lorrorex.courser.model.ChatRoomModel;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.TeacherMainModel;
import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.base.LoadDataErrorEvent;
import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.model.contact.Teacher;
import com.lorrorex.courser.model.contact.TeacherDetailPageLayoutData;
import com.lorrorex.courser.network.GsonRequest;
import com.lorrorex.courser.network.RequestManager;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.common.EllipsizingTextView;
import com.lorrorex.courser.view.shared.PageTitleBar;
import com.lorrorex.courser.view.widget.AlphaDynamicView;
import com.lorrorex.courser.view.widget.CustomDialog;
import com.lorrorex.courser.view.widget.ExScrollView;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 老师主页：头部是老师资料、关注和进入聊课室，下面按主页布局分标签（档案、动态、相册、粉丝），
 * 标签栏滚到顶部后固定在标题栏下，滚到底时当前标签加载下一页。
 */
public class TeacherMainActivity extends BaseActivity {

    /**
     * An int extra; without it the selected teacher in GlobalData is used, and with neither the
     * activity finishes. Also the argument key given to each tab page.
     */
    public static final String EXTRA_TEACHER_ID = "teacherId";

    /** 打开时显示的标签（0档案 1动态 2相册 3粉丝） */
    public static final String EXTRA_TAB = "tab";

    /** 关注状态变了 */
    public interface FollowStateListener {
        void onFollowStateChanged();
    }

    View rootView;

    View headerBar;

    View detailView;

    View pageContent;

    View titleBackground;

    View tipView;

    AlphaDynamicView floatingView;

    PageTitleBar detailTitleBar;

    PageTitleBar pinnedTitleBar;

    ExScrollView scrollView;

    Teacher teacherInfo;

    Dialog loadingDialog;

    public FollowStateListener followStateListener;

    /**
     * Tab ids in display order, taken from the layout data; a bar index maps to an id through this
     * list, and an id back to an index through indexOf. Null until onLayoutDataLoaded.
     */
    List<Integer> tabPositions;

    /**
     * Tab id now shown, -1 before the first selection; a later onLayoutDataLoaded keeps it instead
     * of going back to the intent's tab.
     */
    int selectedTab = -1;

    int detailViewHeight;

    int headerBarHeight;

    int lastScrollY;

    int titleScrollY;

    /**
     * When true, selectTab scrolls to the new tab's saved position.
     */
    boolean titlePinned;

    private int teacherId;

    /**
     * Scroll offset at which the tab bar reaches its pinned place; while pinned, selectTab never
     * scrolls above it.
     */
    private int listHeaderMax;

    /**
     * Last scroll Y per tab id, filled by syncTabScroll; get returns 0 for a tab never recorded.
     */
    private final SparseIntArray tabScrollY = new SparseIntArray();

    /**
     * Tab pages by id; after recreation it is refilled from the fragment manager using tags "tab"
     * plus the id.
     */
    private final SparseArray<Fragment> tabFragments = new SparseArray<Fragment>();

    private View errorView;

    private TextView followView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives -1, which triggers the GlobalData fallback.
        teacherId = getIntent().getIntExtra(EXTRA_TEACHER_ID, -1);
        if (teacherId == -1 && GlobalData.getInstance().getSelectedTeacher() != null) {
            teacherId = GlobalData.getInstance().getSelectedTeacher().teacher_id;
        }
        if (teacherId == -1) {
            finish();
            // The return skips inflating views and registering for events on a screen that is
            // already finishing.
            return;
        }
        setContentView(R.layout.activity_teacher_main);
        rootView = findViewById(R.id.teacher_main_root);
        headerBar = findViewById(R.id.teacher_main_header);
        detailView = findViewById(R.id.teacher_main_detail);
        pageContent = findViewById(R.id.teacher_main_page_content);
        titleBackground = findViewById(R.id.teacher_main_title_bg);
        tipView = findViewById(R.id.teacher_main_tip);
        floatingView = (AlphaDynamicView) findViewById(R.id.teacher_main_floating);
        detailTitleBar = (PageTitleBar) findViewById(R.id.teacher_main_detail_tabs);
        pinnedTitleBar = (PageTitleBar) findViewById(R.id.teacher_main_pinned_tabs);
        scrollView = (ExScrollView) findViewById(R.id.teacher_main_scroll);
        errorView = findViewById(R.id.teacher_main_error);
        followView = (TextView) findViewById(R.id.teacher_main_follow);
        // 一行简介，放不下时以省略号结尾
        ((EllipsizingTextView) findViewById(R.id.teacher_main_sign)).setMaxLines(1);

        // Both tab bars get the same kind of listener, so a tap on either selects the same tab.
        detailTitleBar.setPageTitleListener(new TeacherMainPageSelectListener(this));
        pinnedTitleBar.setPageTitleListener(new TeacherMainPageSelectListener(this));
        // Two listeners observe the same scroll changes, and each runs on every change.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new TeacherMainScrollPositionListener(this));
        scrollView.getViewTreeObserver().addOnScrollChangedListener(new TeacherMainTitleFadeListener(this));
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new TeacherMainGlobalLayoutListener(this));
        tipView.setOnClickListener(new TeacherMainTipDismissListener(this));
        errorView.setOnClickListener(new TeacherMainReloadClickListener(this));
        TextView refresh = (TextView) findViewById(R.id.header_bar_right);
        refresh.setText(R.string.teacher_refresh);
        refresh.setOnClickListener(new TeacherMainRefreshClickListener(this));
        findViewById(R.id.header_bar_back_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // One handler serves follow, the floating view, fans and courses; onActionClick dispatches
        // by id, then by identity.
        View.OnClickListener actions = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionClick(v);
            }
        };
        followView.setOnClickListener(actions);
        floatingView.setOnClickListener(actions);
        findViewById(R.id.teacher_main_fans).setOnClickListener(actions);
        findViewById(R.id.teacher_main_courses).setOnClickListener(actions);

        // Registration comes before reloadData so events posted during the load are received; a
        // cached teacher is drawn at once and replaced when the load completes.
        EventBus.getDefault().register(this);
        teacherInfo = TeacherMainModel.getInstance().getTeacher(teacherId);
        if (teacherInfo != null) {
            updateTeacher(teacherInfo);
        }
        reloadData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Cancels by this activity, the same object passed as the tag to every RequestManager.add
        // here.
        RequestManager.cancel(this);
        super.onDestroy();
    }

    private void onActionClick(View v) {
        // Nothing acts before the teacher has loaded, since following and chat read teacherInfo.
        if (teacherInfo == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.teacher_main_fans:
                CourseNavigator.openTeacherFans(this, teacherId, false);
                break;
            case R.id.teacher_main_courses:
                CourseNavigator.openTeacherVideoList(this, teacherId, false);
                break;
            // Follow and chat need a signed-in user, otherwise sign-in opens; a view that is
            // neither fans, courses nor followView, here the floating view, enters the chat room.
            default:
                if (!SignInUser.getInstance().isSignIn()) {
                    CourseNavigator.openSignIn(this);
                } else if (v == followView) {
                    follow(v);
                } else {
                    enterChatRoom();
                }
                break;
        }
    }

    /**
     * 关注；取消关注前先确认
     */
    private void follow(final View view) {
        // Following needs no confirmation; only unfollowing shows a dialog with the teacher's
        // name.
        if (!teacherInfo.followed) {
            sendFollow(view, true);
            return;
        }
        new CustomDialog(this, getString(R.string.teacher_unfollow_confirm_format, teacherInfo.teacher_name),
                new CustomDialog.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(CustomDialog.ButtonType type) {
                        // Only case 1 of the switch map for the dialog's button type sends the
                        // unfollow; every other button does nothing.
                        switch (TeacherMainEnumSwitchMap.$SwitchMap$com$lorrorex$courser$view$widget$CustomDialog$ButtonType[type.ordinal()]) {
                            case 1:
                                sendFollow(view, false);
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
    }

    private void sendFollow(View view, boolean follow) {
        // Disabled against repeat taps while the request runs; the view is passed to both the
        // response and error listeners.
        view.setEnabled(false);
        // The template is filled with the teacher id, 1 to follow or 0 to unfollow, then the
        // session id, in that order.
        String url = String.format(ApiUrls.URL_FOLLOW_TEACHER, teacherId, follow ? 1 : 0, SignInUser.getInstance().getSessionId());
        RequestManager.add(new GsonRequest<ContractBase>(url, ContractBase.class,
                new TeacherMainFollowResponseListener(this, this, follow, view),
                new TeacherMainFollowErrorListener(this, this, view)), this);
    }

    private void enterChatRoom() {
        // Stored in the package-visible loadingDialog field rather than a local variable.
        loadingDialog = DialogUtils.dialogSigleProgress(this, true);
        // The chat_room_id and the session id fill the template, in that order.
        String url = String.format(ApiUrls.CHAT_ROOM_URL, teacherInfo.chat_room_id, SignInUser.getInstance().getSessionId());
        RequestManager.add(new GsonRequest<ChatRoomModel>(url, ChatRoomModel.class,
                new TeacherMainChatRoomResponseListener(this), new TeacherMainChatRoomErrorListener(this)), this);
    }

    /**
     * 重新加载老师资料；主页布局还没有时也加载布局
     */
    void reloadData() {
        // Hidden before retrying; onLayoutDataFailed shows it again.
        errorView.setVisibility(View.GONE);
        TeacherMainModel.getInstance().loadData(String.valueOf(teacherId));
        // When GlobalData already holds the layout, the tabs are built right away and no request
        // is made.
        if (GlobalData.getInstance().getTeacherDetailPageLayoutData() != null) {
            onLayoutDataLoaded();
        } else {
            RequestManager.add(new GsonRequest<TeacherDetailPageLayoutData>(ApiUrls.TEACHER_PAGE_LAYOUT_URL,
                    TeacherDetailPageLayoutData.class, new TeacherMainDetailResponseListener(this),
                    new TeacherMainDetailErrorListener(this)), this);
        }
    }

    Teacher getShowTeacher() {
        return teacherInfo;
    }

    /**
     * 按主页布局设置两个标签栏（滚动中的和固定的）的标签，并打开起始标签
     */
    void onLayoutDataLoaded() {
        TeacherDetailPageLayoutData layout = GlobalData.getInstance().getTeacherDetailPageLayoutData();
        // tab_ids and tab_names are parallel lists; index i of each describes one tab.
        tabPositions = layout.tab_ids;
        for (PageTitleBar bar : new PageTitleBar[]{detailTitleBar, pinnedTitleBar}) {
            for (int i = 0; i < bar.getChildCount(); i++) {
                TextView tab = (TextView) bar.getChildAt(i);
                // Each bar has a fixed set of TextView children; those past the tab count are
                // hidden, so with 3 tab ids the children from index 3 on are GONE.
                tab.setVisibility(i < tabPositions.size() ? View.VISIBLE : View.GONE);
                if (i < tabPositions.size()) {
                    tab.setText(layout.tab_names.get(i));
                }
            }
        }
        // Defaults to the first layout tab; an extra naming a tab that is not in the layout also
        // falls back to it.
        int tab = getIntent().getIntExtra(EXTRA_TAB, tabPositions.get(0));
        // A tab already selected wins over the intent's tab. For example, with ids [0,1,3], extra
        // 2 and no earlier selection, 2 is not listed, so tab 0 opens.
        selectTab(selectedTab >= 0 ? selectedTab : (tabPositions.contains(tab) ? tab : tabPositions.get(0)));
    }

    void onLayoutDataFailed() {
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示标签tab的页面；标签栏固定时回到这个标签上次的滚动位置
     */
    void selectTab(int tab) {
        selectedTab = tab;
        // Bars are indexed by position, so the id is converted; id 3 in [0,1,3] becomes index 2.
        detailTitleBar.setCurrentTab(tabPositions.indexOf(tab));
        pinnedTitleBar.setCurrentTab(tabPositions.indexOf(tab));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // All tab pages are made at once, so the fans page hears of follows from the start.
        for (int id : tabPositions) {
            // Looks in the cache first, then by tag in the fragment manager, which finds pages
            // restored after recreation, before creating a new one.
            Fragment fragment = tabFragments.get(id);
            if (fragment == null) {
                fragment = getSupportFragmentManager().findFragmentByTag("tab" + id);
                if (fragment != null) {
                    tabFragments.put(id, fragment);
                }
            }
            if (fragment == null) {
                fragment = createTabFragment(id);
                Bundle args = new Bundle();
                args.putInt(EXTRA_TEACHER_ID, teacherId);
                fragment.setArguments(args);
                tabFragments.put(id, fragment);
                // Tagged "tab" plus the id so the lookup above finds it after recreation.
                transaction.add(R.id.teacher_main_page_content, fragment, "tab" + id);
            }
            // Only the chosen tab is shown; the others stay added but hidden, so their state
            // survives switching.
            if (id == tab) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        // Lets the switch happen even after the activity state was saved.
        transaction.commitAllowingStateLoss();
        if (titlePinned) {
            // With listHeaderMax 600, a saved 1400 scrolls to 1400, while a tab never scrolled (0)
            // scrolls to 600, so the bar stays pinned.
            scrollView.scrollTo(0, Math.max(listHeaderMax, tabScrollY.get(tab)));
        }
    }

    private static Fragment createTabFragment(int tab) {
        // Ids map to pages: 1 posts, 2 album, 3 fans; 0 and any other id give the summary page.
        switch (tab) {
            case 1:
                return new TeacherPostListFragment();
            case 2:
                return new TeacherPhotoAlbumFragment();
            case 3:
                return new TeacherFansListFragment();
            default:
                return new TeacherSummaryInfoFragment();
        }
    }

    /**
     * Records a tab's scroll Y for selectTab to restore.
     */
    void syncTabScroll(int tab, int scrollY) {
        tabScrollY.put(tab, scrollY);
    }

    /**
     * 滚到底部：当前标签加载下一页
     */
    void onScrollToBottom() {
        TeacherMainModel model = TeacherMainModel.getInstance();
        // Switches on the tab id, not its bar index. Id 0 loads more courses, 1 posts, 2 album and
        // 3 fans; only the album checks isHasTeacherAlbumMore first.
        switch (selectedTab) {
            case 0:
                model.loadTeacherCourseMore(teacherId);
                break;
            case 1:
                model.loadTeacherPostMore(teacherId);
                break;
            case 2:
                if (model.isHasTeacherAlbumMore(teacherId)) {
                    model.loadTeacherAlbumMore(teacherId);
                }
                break;
            case 3:
                model.loadTeacherFansMore(teacherId);
                break;
            default:
                break;
        }
    }

    /**
     * Records the header bar's height once the header has been measured.
     */
    void onDetailViewMeasured() {
        headerBarHeight = headerBar.getHeight();
        floatingView.play();
    }

    /**
     * 头部最高只能占满标题栏和标签栏之外的空间
     */
    void setDetailViewMaxHeight(int maxHeight) {
        // Only shrinks: a header already within maxHeight keeps its layout params.
        if (detailView.getHeight() > maxHeight) {
            ViewGroup.LayoutParams params = detailView.getLayoutParams();
            params.height = maxHeight;
            detailView.setLayoutParams(params);
        }
    }

    /**
     * 标签栏滚到固定位置要滚动的距离
     */
    void setListHeaderMax(int listHeaderMax) {
        this.listHeaderMax = listHeaderMax;
    }

    void updateTeacher(Teacher teacher) {
        ((TextView) findViewById(R.id.header_bar_title)).setText(teacher.teacher_name);
        // A missing icon passes a null URL together with the default avatar for the teacher's sex.
        ImageRender.getInstance().setImage((ImageView) findViewById(R.id.teacher_main_icon),
                teacher.teacher_icon == null ? null : teacher.teacher_icon.url, AppUtils.getDefaultAvatar(teacher.teacher_sex));
        ((TextView) findViewById(R.id.teacher_main_name)).setText(teacher.teacher_name);
        ((TextView) findViewById(R.id.teacher_main_sign)).setText(teacher.sign == null
                ? teacher.teacher_subject_name : teacher.teacher_subject_name + " · " + teacher.sign);
        ((TextView) findViewById(R.id.teacher_main_fans)).setText(getString(R.string.teacher_fans_count_format,
                AppUtils.getCountText(teacher.display_fans_count)));
        ((TextView) findViewById(R.id.teacher_main_courses)).setText(getString(R.string.teacher_course_count_format,
                teacher.video_count));
        // Text and selected state both follow followed, so styling can key on the selected state.
        followView.setText(teacher.followed ? R.string.teacher_followed : R.string.teacher_follow);
        followView.setSelected(teacher.followed);
    }

    void onFollowFailed() {
        ToastManager.getInstance().showToastCenter(this, R.string.api_common_failed_tip, ToastManager.TOAST_TYPE.ERROR);
    }

    void onEnterChatRoomFailed() {
        ToastManager.getInstance().showToastCenter(this, R.string.teacher_chat_room_failed, ToastManager.TOAST_TYPE.ERROR);
    }

    void showChatRoomMessage(String message) {
        ((TextView) tipView).setText(message);
        tipView.setVisibility(View.VISIBLE);
    }

    public void onEventMainThread(LoadDataCompletedEvent event) {
        // The model's events are keyed by the teacher id as a string, for example "42".
        if (!String.valueOf(teacherId).equals(event.getEventKey())) {
            return;
        }
        Teacher teacher = TeacherMainModel.getInstance().getTeacher(teacherId);
        // CommonResponseHandler gets the server status first; when it returns true, the rest of
        // the handling is skipped.
        if (teacher != null && CommonResponseHandler.handleStatus(this, teacher.status, teacher.error_info)) {
            return;
        }
        // A missing or failed teacher shows the error view.
        if (teacher == null || !teacher.isSeccuss()) {
            onLayoutDataFailed();
            return;
        }
        teacherInfo = teacher;
        // Stored as the selected teacher, which onCreate uses when an intent carries no id.
        GlobalData.getInstance().setSelectedTeacher(teacher);
        updateTeacher(teacher);
        floatingView.play();
        // The posted event carries the teacher id so each listener can check that it is about its
        // own teacher.
        LoadTeacherMainDataCompletedEvent completed = new LoadTeacherMainDataCompletedEvent();
        completed.teacherId = teacherId;
        EventBus.getDefault().post(completed);
    }

    public void onEventMainThread(LoadDataErrorEvent event) {
        // A load error shows the error view only when no teacher is shown yet; with a cached or
        // earlier teacher the page stays as it is.
        if (String.valueOf(teacherId).equals(event.getEventKey()) && teacherInfo == null) {
            onLayoutDataFailed();
        }
    }
}
