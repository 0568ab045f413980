/*
 * Hosts the teacher tabs: a ViewPager holding one TeacherListFragment per TeacherSubject, plus a
 * collapsible panel for choosing and reordering subjects and a message icon. onCreateView reads
 * cached subjects, makes sure the home subjects are loaded, then requests fresh teacher subjects.
 * A LoadTeacherSubjectCompletedEvent or a matching RefreshTabEvent passes the model's subjects to
 * setSubjects, which rebuilds the pages only when the list changed, and a home-subject refresh
 * triggers another teacher-subject request. In the panel, a tap selects a subject, while a long
 * press starts a drag that InterceptLayout feeds to onDragTouch until the finger lifts. The
 * message icon is checked on a background task at each resume and also follows
 * NewMessageNotifyEvent.
 */
package com.lorrorex.courser.fragment.teacher;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.adapter.teacher.SubjectEditAdapter;
import com.lorrorex.courser.bean.LoadSubjectCompletedEvent;
import com.lorrorex.courser.bean.LoadTeacherSubjectCompletedEvent;
import com.lorrorex.courser.bean.NewMessageNotifyEvent;
import com.lorrorex.courser.bean.RefreshTabEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.model.HomeCoursesModel;
import com.lorrorex.courser.model.TeacherSubjectModel;
import com.lorrorex.courser.model.base.LoadDataType;
import com.lorrorex.courser.model.contact.TeacherSubject;
import com.lorrorex.courser.util.ThreadPoolManager;
import com.lorrorex.courser.view.widget.InterceptLayout;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 名师页：学科标签（与首页的学科顺序一致）各一页老师列表，可以展开标签面板选择、拖动排序，右上角是消息入口。
 */
public class TeacherListMainFragment extends BaseFragment {

    /**
     * Panel open and close animation length in milliseconds.
     */
    private static final int PANEL_ANIMATION_DURATION = 200;

    /**
     * Index of the selected subject page; it marks the selected subject in the panel and is
     * clamped to the new page count when pages are rebuilt.
     */
    int currentPosition;

    /**
     * Copy of the subjects the pages were last built from, compared with equals to skip needless
     * rebuilds; null until the first successful load.
     */
    List<TeacherSubject> teacherSubjects;

    /**
     * One TeacherListFragment per entry of teacherSubjects, in the same order.
     */
    List<Fragment> fragments;

    ViewPager viewPager;

    ImageView messageIcon;

    View subjectPanel;

    InterceptLayout interceptLayout;

    TextView dragHintText;

    SubjectEditAdapter subjectAdapter;

    private GridView subjectGrid;

    /**
     * Grid index of the subject being dragged, or INVALID_POSITION when no drag is in progress.
     */
    private int dragPosition = AdapterView.INVALID_POSITION;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_teacher_list_main, container, false);
        viewPager = (ViewPager) root.findViewById(R.id.teacher_list_main_pager);
        viewPager.addOnPageChangeListener(new SubjectPageChangeListener(this));
        messageIcon = (ImageView) root.findViewById(R.id.teacher_list_main_message);
        messageIcon.setOnClickListener(new TeacherListActionClickListener(this));
        root.findViewById(R.id.teacher_list_main_toggle).setOnClickListener(new ToggleSubjectPanelListener(this));
        subjectPanel = root.findViewById(R.id.teacher_list_main_panel);
        dragHintText = (TextView) root.findViewById(R.id.teacher_list_main_drag_hint);
        dragHintText.setOnClickListener(new TabDoneClickListener(this));
        // The hint starts as plain text and becomes a clickable Done button only after
        // startEditing.
        dragHintText.setClickable(false);
        interceptLayout = (InterceptLayout) root.findViewById(R.id.teacher_list_main_intercept);
        // While interception is on, touches on the panel go to onDragTouch instead of the grid.
        interceptLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onDragTouch(event);
            }
        });
        subjectGrid = (GridView) root.findViewById(R.id.teacher_list_main_subjects);
        subjectGrid.setOnTouchListener(new InterceptTouchListener(this));
        subjectGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap records the chosen subject in the adapter and switches the hint to Done.
                subjectAdapter.setSelectedPosition(position);
                startEditing();
            }
        });
        subjectGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The panel takes the following moves of this touch to drag the subject.
                dragPosition = position;
                interceptLayout.setInterceptEvent(true);
                startEditing();
                // Returning true consumes the long click, so no item click follows it.
                return true;
            }
        });

        EventBus.getDefault().register(this);
        // Cached subjects are read before fresh ones are requested from the network.
        TeacherSubjectModel.getInstance().loadSubjectDataFromCache();
        // The teacher tabs follow the home subjects, so those are needed too.
        if (HomeCoursesModel.getInstance().getSubjects() == null) {
            HomeCoursesModel.getInstance().loadSubjectData();
        }
        TeacherSubjectModel.getInstance().loadSubjectData();
        return root;
    }

    /**
     * 有未读消息时换成有新消息的图标
     */
    @Override
    public void onResume() {
        super.onResume();
        // The check runs on the thread pool, so icon changes must go through updateMessageIcon,
        // which posts to the main thread.
        ThreadPoolManager.getInstance().addAsyncTask(new NewMessageChecker(this));
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private boolean onDragTouch(MotionEvent event) {
        // Move events count only during a drag. The touch point is shifted into the grid's
        // coordinates, and when the adapter accepts the move, dragPosition follows the item. For
        // example, dragging from 2 over 4 calls move(2, 4), then sliding back over 3 calls move(4,
        // 3).
        if (event.getAction() == MotionEvent.ACTION_MOVE && dragPosition != AdapterView.INVALID_POSITION) {
            int position = subjectGrid.pointToPosition((int) event.getX() - subjectGrid.getLeft(),
                    (int) event.getY() - subjectGrid.getTop());
            if (position != AdapterView.INVALID_POSITION && position != dragPosition
                    && subjectAdapter.move(dragPosition, position)) {
                dragPosition = position;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            dragPosition = AdapterView.INVALID_POSITION;
            interceptLayout.setInterceptEvent(false);
        }
        return true;
    }

    /**
     * 选择或拖动过标签后，提示文字变成“完成”按钮
     */
    private void startEditing() {
        dragHintText.setText(R.string.teacher_subject_done);
        dragHintText.setTextColor(Color.parseColor("#ff6600"));
        dragHintText.setClickable(true);
    }

    void showSubjectPanel() {
        // Until subjects have loaded the toggle does nothing.
        if (teacherSubjects == null) {
            return;
        }
        // Each opening builds a fresh adapter from the current tab list, with the current page
        // selected.
        subjectAdapter = new SubjectEditAdapter(getHostContext(), teacherSubjects, currentPosition);
        subjectGrid.setAdapter(subjectAdapter);
        subjectPanel.setVisibility(View.VISIBLE);
        // The panel has just become visible and has no laid-out height yet, so it is measured at
        // the parent's width with unbounded height to get the target height for the animation.
        subjectPanel.measure(View.MeasureSpec.makeMeasureSpec(((View) subjectPanel.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        animatePanel(0, subjectPanel.getMeasuredHeight()).start();
    }

    void hideSubjectPanel() {
        // Collapses from the current height to zero; HideAnimatorListener receives the animation's
        // end.
        ValueAnimator animator = animatePanel(subjectPanel.getHeight(), 0);
        animator.addListener(new HideAnimatorListener(this));
        animator.start();
    }

    private ValueAnimator animatePanel(int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(PANEL_ANIMATION_DURATION);
        // Each animated value is passed to HeightAnimatorUpdateListener along with the panel.
        animator.addUpdateListener(new HeightAnimatorUpdateListener(this, subjectPanel));
        return animator;
    }

    /**
     * 换消息按钮的图标；可在任何线程调用
     */
    void updateMessageIcon(boolean hasNewMessage) {
        CourserApplication.getMainHandler().post(new MessageIconUpdater(this, hasNewMessage));
    }

    /**
     * 按学科标签建各页；标签和顺序都没变时不重建
     */
    private void setSubjects(List<TeacherSubject> subjects) {
        // A null or empty list keeps the existing pages, and an equal list means neither the
        // subjects nor their order changed.
        if (subjects == null || subjects.isEmpty() || subjects.equals(teacherSubjects)) {
            return;
        }
        // Kept as a copy, so later changes to the model's list cannot make the equals check
        // falsely match.
        teacherSubjects = new ArrayList<TeacherSubject>(subjects);
        fragments = new ArrayList<Fragment>();
        for (TeacherSubject subject : teacherSubjects) {
            // Each subject id becomes the listType of its page.
            fragments.add(TeacherListFragment.newInstance(subject.getSubjectId()));
        }
        // Keeps the old page when it still exists; for example position 5 with 3 subjects becomes
        // 2.
        int position = Math.min(currentPosition, fragments.size() - 1);
        viewPager.setAdapter(new SubjectPagerAdapter(this, getChildFragmentManager(), fragments));
        viewPager.setCurrentItem(position);
        // The first page gets no page-change callback, so it is shown here.
        new SubjectPageChangeListener(this).onPageSelected(position);
    }

    public void onEventMainThread(LoadTeacherSubjectCompletedEvent event) {
        if (event.success) {
            setSubjects(TeacherSubjectModel.getInstance().getTeacherSubjects());
        }
    }

    /**
     * 首页的学科刷新后重新拉取老师学科，让标签和首页一致
     */
    public void onEventMainThread(LoadSubjectCompletedEvent event) {
        // Only a successful refresh of the home subjects triggers a new request, so other load
        // types are ignored.
        if (event.success && event.type == LoadDataType.Refresh) {
            TeacherSubjectModel.getInstance().loadSubjectData();
        }
    }

    public void onEventMainThread(RefreshTabEvent event) {
        // Only a RefreshTabEvent keyed with this class's simple name rebuilds the tabs.
        if (TeacherListMainFragment.class.getSimpleName().equals(event.getEventKey())) {
            setSubjects(TeacherSubjectModel.getInstance().getTeacherSubjects());
        }
    }

    public void onEventMainThread(NewMessageNotifyEvent event) {
        updateMessageIcon(event.haveNewMessage);
    }
}
