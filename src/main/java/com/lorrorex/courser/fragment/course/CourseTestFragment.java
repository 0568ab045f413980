/*
 * Shows the selected course's test status and one action button, and sends the user either to
 * sign-in or to the question paper. The course is read from GlobalData when the view is created,
 * and again whenever a RefreshDataEvent keyed with this class's simple name arrives. A
 * SubmitPaperSuccessEvent whose key equals the course's video_id marks the held course as tested.
 * Both event paths end in refreshViews, which needs the views bound in onCreateView. EventBus
 * registration happens after the first refresh and is undone in onDestroyView, so events reach the
 * fragment only while its views exist.
 */
package com.lorrorex.courser.fragment.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrorex.courser.bean.RefreshDataEvent;
import com.lorrorex.courser.bean.SubmitPaperSuccessEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

/**
 * 课程测试：显示测试状态。未做过时先显示说明，再开始答题；做过的直接查看结果。
 */
public class CourseTestFragment extends BaseFragment {

    Course testInfo;

    private TextView statusView;

    private TextView actionButton;

    private View hintLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_test, container, false);
        statusView = (TextView) view.findViewById(R.id.coursetest_status);
        actionButton = (TextView) view.findViewById(R.id.coursetest_action);
        hintLayout = view.findViewById(R.id.coursetest_hint_layout);
        actionButton.setOnClickListener(new CourseTestToggleClickListener(this));
        view.findViewById(R.id.coursetest_start).setOnClickListener(new CourseTestStartClickListener(this));
        // May be null when nothing is selected; refreshViews then returns early and the layout
        // keeps its own texts.
        testInfo = GlobalData.getInstance().getSelectedCourse();
        refreshViews();
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void refreshViews() {
        if (testInfo == null) {
            return;
        }
        // Marked wins over tested: a course with both flags set shows the marked status, and only
        // a course with neither flag shows the initial status.
        statusView.setText(testInfo.marked ? R.string.coursetest_status_marked
                : testInfo.tested ? R.string.coursetest_status_submitted : R.string.coursetest_status_init);
        actionButton.setText(testInfo.marked || testInfo.tested ? R.string.coursetest_view_result : R.string.coursetest_start);
    }

    /**
     * 显示或收起测试说明；不需要说明时直接打开试卷
     */
    void markHintLayout(boolean show) {
        hintLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        // Hiding the hint counts as going ahead, so the paper opens at once; showing the hint
        // opens nothing.
        if (!show) {
            startTest();
        }
    }

    /**
     * 打开试卷：没做过的答题，做过的看结果（由试卷页按课程状态决定）
     */
    void startTest() {
        hintLayout.setVisibility(View.GONE);
        // A signed-out user goes to sign-in instead, and the paper is not opened in that case.
        if (!SignInUser.getInstance().isSignIn()) {
            CourseNavigator.openSignIn(getActivity());
            return;
        }
        CourseNavigator.openQuestionPaper(getActivity());
    }

    /**
     * 课程简介取到本人状态后刷新
     */
    public void onEventMainThread(RefreshDataEvent event) {
        if (CourseTestFragment.class.getSimpleName().equals(event.getEventKey())) {
            testInfo = GlobalData.getInstance().getSelectedCourse();
            refreshViews();
        }
    }

    /**
     * 交卷后课程变为已测试
     */
    public void onEventMainThread(SubmitPaperSuccessEvent event) {
        // The key is compared as text, so video_id 42 matches only the key "42"; the flag is set
        // on the held course without reloading it.
        if (testInfo != null && String.valueOf(testInfo.video_id).equals(event.getEventKey())) {
            testInfo.tested = true;
            refreshViews();
        }
    }
}
