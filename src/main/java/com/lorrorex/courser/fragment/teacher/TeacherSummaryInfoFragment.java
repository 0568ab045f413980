/*
 * Shows a teacher's profile summary as one formatted text block plus a non-scrolling list of that
 * teacher's courses, both read from TeacherMainModel's cache by teacher id. When created, it shows
 * a cached teacher at once; otherwise it shows Loading and waits for an event, and it only
 * requests data itself through reload. The event key for this teacher's data is the id as a
 * decimal string, and every handler compares against that.
 */
package com.lorrorex.courser.fragment.teacher;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lorrorex.courser.activity.teacher.TeacherMainActivity;
import com.lorrorex.courser.adapter.course.ProductCourseAdapter;
import com.lorrorex.courser.bean.LoadTeacherCourseMoreEvent;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.courser.model.TeacherMainModel;
import com.lorrorex.courser.model.base.LoadDataCompletedEvent;
import com.lorrorex.courser.model.base.LoadDataErrorEvent;
import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.model.contact.Teacher;
import com.lorrorex.courser.model.contact.UserProfile;
import com.lorrorex.courser.util.NetworkUtils;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.common.NoScrollListView;
import com.lorrorex.courser.view.shared.error.BaseErrorView;
import com.lorrorex.courser.view.shared.error.DefaultErrorView;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师主页的“档案”：简介、地区、星座、人气、贡献榜和老师的课程（主页滚到底时加载更多课程）。
 */
public class TeacherSummaryInfoFragment extends BaseFragment {

    private int teacherId;

    private TextView infoView;

    private NoScrollListView courseList;

    private ProductCourseAdapter courseAdapter;

    private BaseErrorView errorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same argument key as TeacherPostListFragment, and the arguments Bundle must be
        // present.
        teacherId = getArguments().getInt(TeacherMainActivity.EXTRA_TEACHER_ID);
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fragment_teacher_summary, container, false);
        infoView = (TextView) root.findViewById(R.id.teacher_summary_info);
        courseList = (NoScrollListView) root.findViewById(R.id.teacher_summary_courses);
        courseAdapter = new ProductCourseAdapter(getHostContext());
        courseList.setAdapter(courseAdapter);
        courseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast requires every item the adapter returns to be a Course.
                CourseNavigator.openCourse(getHostContext(), (Course) parent.getAdapter().getItem(position));
            }
        });
        errorView = new DefaultErrorView(getHostContext());
        errorView.setErrorRetryCallback(new TeacherSummaryRetryListener(this));
        root.addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        EventBus.getDefault().register(this);
        // A teacher already in the cache is drawn straight away; otherwise the Loading overlay
        // stays until a matching LoadDataCompletedEvent or LoadDataErrorEvent arrives.
        Teacher teacher = TeacherMainModel.getInstance().getTeacher(teacherId);
        if (teacher != null) {
            show(teacher);
        } else {
            errorView.setErrorType(BaseErrorView.ErrorState.Loading);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    void reload() {
        errorView.setErrorType(BaseErrorView.ErrorState.Loading);
        // The key passed here is the same id string the event handlers below compare against.
        TeacherMainModel.getInstance().loadData(String.valueOf(teacherId));
    }

    private void show(Teacher teacher) {
        errorView.setVisibility(View.GONE);
        List<String> topFans = new ArrayList<String>();
        // A null top_fans leaves the list empty, so the join yields an empty string.
        if (teacher.top_fans != null) {
            for (UserProfile fan : teacher.top_fans) {
                topFans.add(fan.user_name);
            }
        }
        infoView.setText(getString(R.string.teacher_summary_format, teacher.teacher_description, teacher.teacher_area,
                teacher.horoscope, teacher.popularity, TextUtils.join("、", topFans)));
        courseAdapter.setCourses(teacher.videos);
    }

    public void onEventMainThread(LoadDataCompletedEvent event) {
        Teacher teacher = TeacherMainModel.getInstance().getTeacher(teacherId);
        if (String.valueOf(teacherId).equals(event.getEventKey()) && teacher != null && teacher.isSeccuss()) {
            // Showing needs all three: the key matches, a teacher is cached, and that teacher
            // reports success.
            show(teacher);
        } else if (String.valueOf(teacherId).equals(event.getEventKey()) && errorView.getVisibility() == View.VISIBLE) {
            errorView.setErrorType(BaseErrorView.ErrorState.Error);
        }
    }

    public void onEventMainThread(LoadDataErrorEvent event) {
        // A load error covers the screen only when nothing is cached for this teacher.
        if (String.valueOf(teacherId).equals(event.getEventKey()) && TeacherMainModel.getInstance().getTeacher(teacherId) == null) {
            errorView.setErrorType(NetworkUtils.isConnected(getHostContext())
                    ? BaseErrorView.ErrorState.Error : BaseErrorView.ErrorState.NetworkNotAvailable);
        }
    }

    public void onEventMainThread(LoadTeacherCourseMoreEvent event) {
        Teacher teacher = TeacherMainModel.getInstance().getTeacher(teacherId);
        // Only this teacher's course pages count, and the whole course list is rebound from the
        // cached teacher.
        if (event.teacherId == teacherId && teacher != null) {
            courseAdapter.setCourses(teacher.videos);
        }
    }
}
