/*
 * Hosts the course evaluation fragment. It reads the course and teacher details from the launching
 * intent, copies them under the same keys into the fragment's arguments and places the fragment in
 * the content frame. Without a course id it finishes instead. The back key is passed to the
 * fragment before the normal key handling runs.
 */
package com.lorrorex.courser.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.lorrorex.courser.activity.shared.BaseActivity;
import com.lorrorex.courser.fragment.course.CourseEvaluateFragment;
import com.lorrorex.courser.fragment.shared.BaseFragment;
import com.lorrorex.ra.R;

/**
 * 课程评价页面
 */
public class CourseEvaluateActivity extends BaseActivity {


    /** 课程ID参数名称 */
    public static final String EXTRA_COURSE_ID = "courseId";

    /** 课程标题参数名称 */
    public static final String EXTRA_COURSE_TITLE = "courseTitle";

    /** 课程封面地址参数名称 */
    public static final String EXTRA_COURSE_COVER_URL = "courseCoverURL";

    /** 教师名称参数名称 */
    public static final String EXTRA_TEACHER_NAME = "teacherName";

    /** 教师ID参数名称 */
    public static final String EXTRA_TEACHER_ID = "teacherID";

    private BaseFragment fragment;

    private int courseId;

    private String courseTitle;

    private String courseCoverUrl;

    private String teacherName;

    private int teacherId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_fragment_wrapper_layout);

        this.fragment = new CourseEvaluateFragment();

        // 获取传递的参数
        this.courseId = -1;

        final Intent intent = this.getIntent();

        if (intent != null) {
            // A missing course id extra yields -1, the value checked below to decide whether the
            // activity can open.
            this.courseId = intent.getIntExtra(EXTRA_COURSE_ID, -1);
            this.courseTitle = this.getIntent().getStringExtra(EXTRA_COURSE_TITLE);
            this.courseCoverUrl = this.getIntent().getStringExtra(EXTRA_COURSE_COVER_URL);
            this.teacherName = this.getIntent().getStringExtra(EXTRA_TEACHER_NAME);
            this.teacherId = this.getIntent().getIntExtra(EXTRA_TEACHER_ID, -1);
        }

        if (this.courseId == -1) {
            // In this branch the fragment has been created but is never given arguments or
            // attached.
            this.finish();
        } else {
            final Bundle bundle = new Bundle();
            bundle.putInt(EXTRA_COURSE_ID, this.courseId);
            bundle.putString(EXTRA_COURSE_TITLE, this.courseTitle);
            bundle.putString(EXTRA_COURSE_COVER_URL, this.courseCoverUrl);
            bundle.putString(EXTRA_TEACHER_NAME, this.teacherName);
            bundle.putInt(EXTRA_TEACHER_ID, this.teacherId);
            this.fragment.setArguments(bundle);

            // commitAllowingStateLoss lets the transaction go through even after the activity
            // state has been saved, at the cost of losing the change if that state is restored.
            this.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, this.fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The fragment's result is not used, so after the fragment sees the back key the
            // default key handling still runs.
            this.fragment.onBackPressed();
        }

        return super.onKeyDown(keyCode, event);
    }
}
