/*
 * Lists a teacher's courses under a header and an expandable tab bar of filter views. onCreate
 * takes the teacher id from the intent, or failing that from GlobalData's selected teacher, and
 * finishes at once if neither gives one. Otherwise it adds a role-specific list fragment and
 * builds the tabs. applyFilterSelection collapses the tabs, updates a tab title when needed, and
 * asks an ordinary TeacherVideoListFragment to refresh with filterIndexOne and filterIndexTwo. A
 * SubjectWindowsEvent that is not showing also collapses the tabs.
 */
package com.lorrorex.courser.activity.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.bean.SubjectWindowsEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.fragment.teacher.TeacherRoleVideoListFragment;
import com.lorrorex.courser.fragment.teacher.TeacherVideoListFragment;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.view.expandtab.ExpandTabView;
import com.lorrorex.courser.view.expandtab.FirstLevelSearchView;
import com.lorrorex.ra.R;

import java.util.ArrayList;

/**
 * 老师更多课程列表页面
 */
public class TeacherVideoListActivity extends BaseActivity {

    /** 跳转到此页面是否从讲师角色过来 */
    public static final String JUMP_FROM_TEACHER_ROLE_EXTRA = "jumpFromTeacherRole";

    private boolean fromTeacherRole = false;

    private View backContainer;
    private TextView titleView;

    /**
     * Chosen in onCreate by fromTeacherRole; applyFilterSelection refreshes it only when it is a
     * TeacherVideoListFragment.
     */
    BaseFragment contentFragment;

    private ExpandTabView expandTabView;
    private FirstLevelSearchView allCourseView, freeCourseView, liveCourseView, otherCourseView;
    /**
     * The sort-order view; bindListeners attaches a select listener only to this filter view.
     */
    FirstLevelSearchView ruleSearchView;

    ArrayList<View> tabViews = new ArrayList<View>();

    /**
     * Both indices start at 0, nothing in this class changes them, and both are passed to
     * refreshWithFilter.
     */
    int filterIndexOne = 0;
    int filterIndexTwo = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Starts at -1, so a null intent or a missing extra falls through to the GlobalData
        // lookup.
        int teacherId = -1;
        if (intent != null) {
            teacherId = intent.getIntExtra("teacherId", -1);
            fromTeacherRole = intent.getBooleanExtra(JUMP_FROM_TEACHER_ROLE_EXTRA, false);
        }
        if (teacherId == -1 && GlobalData.getInstance().getSelectedTeacher() != null) {
            teacherId = GlobalData.getInstance().getSelectedTeacher().teacher_id;
        }
        // If neither source gives an id, the screen closes before any layout is set, and the rest
        // of onCreate is skipped, so contentFragment and the views stay null.
        if (teacherId == -1) {
            finish();
            return;
        }

        setContentView(R.layout.activity_teacher_videolistactivity);
        if (fromTeacherRole) {
            contentFragment = new TeacherRoleVideoListFragment();
        } else {
            contentFragment = new TeacherVideoListFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("teacherId", teacherId);
        contentFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, contentFragment)
                .commitAllowingStateLoss();

        // Order matters: initHeaderAndTabs creates titleView, expandTabView and ruleSearchView,
        // which updateTitle and bindListeners then use.
        initHeaderAndTabs();
        updateTitle();
        bindListeners();
    }

    /** {@inheritDoc} */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** {@inheritDoc} */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            contentFragment.onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void initHeaderAndTabs() {
        backContainer = findViewById(R.id.header_bar_back_container);
        titleView = (TextView) findViewById(R.id.header_bar_title);

        backContainer.setOnClickListener(new VideoListBackClickListener(this));

        expandTabView = (ExpandTabView) findViewById(R.id.teacher_expandtab_view);
        expandTabView.setShowSelectedMageview(true);
        allCourseView = new FirstLevelSearchView(this, FirstLevelSearchView.ViewType.View_Course_All);
        freeCourseView = new FirstLevelSearchView(this, FirstLevelSearchView.ViewType.View_Course_Gratis);
        liveCourseView = new FirstLevelSearchView(this, FirstLevelSearchView.ViewType.View_Course_Live);
        otherCourseView = new FirstLevelSearchView(this, FirstLevelSearchView.ViewType.View_Course_Other);
        // Three sort options, with the values 0, 1 and 2 attached to the three labels; this view
        // sits in the fourth tab, whose title is blank.
        ruleSearchView = new FirstLevelSearchView(this, new String[]{"默认", "最热", "最新"}, new Integer[]{0, 1, 2},
                        FirstLevelSearchView.ViewType.View_Course_Rule);

        tabViews.add(allCourseView);
        tabViews.add(freeCourseView);
        tabViews.add(liveCourseView);
        tabViews.add(ruleSearchView);

        tabTitles = new ArrayList<String>();
        tabTitles.add("全部");
        tabTitles.add("免费");
        tabTitles.add("收费");
        tabTitles.add("");

        expandTabView.setTabs(tabTitles, tabViews);
        // Titles are set again by index after setTabs. Index 3 is blank, and applyFilterSelection
        // never writes a title into the sort tab.
        expandTabView.setTitle("全部", 0);
        expandTabView.setTitle("免费", 1);
        expandTabView.setTitle("收费", 2);
        expandTabView.setTitle("", 3);
    }

    private void updateTitle() {
        // Only the non-role view gets a title, formatted with the selected teacher's name;
        // otherwise titleView is left as the layout set it.
        if (!fromTeacherRole) {
            if (titleView != null) {
                if (GlobalData.getInstance().getSelectedTeacher() != null) {
                    titleView.setText(String.format(getString(R.string.teacher_course_list_title_format),
                            GlobalData.getInstance().getSelectedTeacher().teacher_name));
                }
            }
        }
    }

    private void bindListeners() {
        expandTabView.setOnButtonClickListener(new VideoListTabClickListener(this));
        ruleSearchView.setOnSelectListener(new VideoListFilterSelectListener(this));
    }

    /**
     * 排序筛选调用的方法
     * 
     * @param view 选中的筛选视图
     * @param showText 选中项的文本
     */
    void applyFilterSelection(View view, String showText) {
        // The dropdown is collapsed first, whatever the outcome; if the view is not a
        // FirstLevelSearchView, nothing more happens.
        expandTabView.collapse();
        int showIndex = indexOfTabView(view);
        if (view instanceof FirstLevelSearchView) {
            FirstLevelSearchView.ViewType viewType = ((FirstLevelSearchView) view).getmIViewType();
            // The title changes only for a tab that was found, whose text differs and which is not
            // the sort tab. For example, a new text for tab 0 replaces "全部".
            if (showIndex >= 0 && !expandTabView.getTitle(showIndex).equals(showText)) {
                if (viewType != FirstLevelSearchView.ViewType.View_Course_Rule) {
                    expandTabView.setTitle(showText, showIndex);
                }
            }

            // The refresh runs on every selection, even when no title changed.
            if (contentFragment instanceof TeacherVideoListFragment) {
                // 通知fragment根据条件更新数据
                ((TeacherVideoListFragment) contentFragment).refreshWithFilter(filterIndexOne, filterIndexTwo);
            } else if (contentFragment instanceof TeacherRoleVideoListFragment) {
                // 讲师角色下的列表不做处理
            }
        }
    }

    /**
     * 获取tabView的下标
     * 
     * @param view 要查找的视图
     * @return 视图在tabViews中的下标, 找不到时为-1
     */
    private int indexOfTabView(View view) {
        // Compares by reference, so only the exact instances in tabViews match; for example,
        // ruleSearchView gives 3.
        for (int i = 0; i < tabViews.size(); i++) {
            if (tabViews.get(i) == view) {
                return i;
            }
        }
        return -1;
    }

    /** 收起展开的Tab项 */
    public void collapseTabs() {
        expandTabView.collapse();
    }

    /**
     * A null event is ignored, an event with isShow false collapses the tabs, and one with isShow
     * true leaves them as they are.
     */
    public void onEvent(SubjectWindowsEvent event) {
        if (event == null) {
            return;
        }
        if (!event.isShow) {
            collapseTabs();
        }
    }

    /** 用来显示Tab文本 */
    ArrayList<String> tabTitles;

}
