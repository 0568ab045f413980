/*
 * Abstract course row that inflates a shared layout and fills in the cover, title and subject line
 * from a Course. Every constructor goes through initViews, which looks up the fixed views and then
 * hands three ViewStubs to the subclass's inflateStubs. setCourse stores the course and calls
 * refreshViews, which subclasses can extend, with the course field as the state they share.
 */
package com.lorrorex.courser.view.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.ra.R;

/**
 * 课程行：封面、标题、学科和老师，下面是分隔线。封面上、标题下的内容由子类填进三个ViewStub
 */
public abstract class CourseView extends LinearLayout {

    protected Course course;

    /**
     * Protected so subclasses can show, hide or swap the divider and its placeholder.
     */
    protected View dividerView, dividerPlaceholderView;

    private ImageView coverView;

    private TextView titleView, subjectView;

    public CourseView(Context context) {
        super(context);
        initViews(context);
    }

    public CourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public CourseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(VERTICAL);
        // Inflating with this as the root attaches the layout's children directly to this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_course_courseview, this);
        coverView = (ImageView) findViewById(R.id.view_course_courseview_cover);
        titleView = (TextView) findViewById(R.id.view_course_courseview_title);
        subjectView = (TextView) findViewById(R.id.view_course_courseview_subject);
        dividerView = findViewById(R.id.view_course_courseview_divider);
        dividerPlaceholderView = findViewById(R.id.view_course_courseview_divider_placeholder);
        // Runs inside the superclass constructor, so a subclass's own field initializers have not
        // run yet when inflateStubs is called.
        inflateStubs((ViewStub) findViewById(R.id.view_course_courseview_cover_stub),
                (ViewStub) findViewById(R.id.view_course_courseview_status_stub),
                (ViewStub) findViewById(R.id.view_course_courseview_extra_stub));
    }

    /**
     * 子类给用到的ViewStub设布局并展开，没用到的留着不显示
     */
    protected abstract void inflateStubs(ViewStub coverStub, ViewStub statusStub, ViewStub extraStub);

    public void setCourse(Course course) {
        this.course = course;
        refreshViews();
    }

    protected void refreshViews() {
        // With no course set, the views keep whatever they already show.
        if (course == null) {
            return;
        }
        // A missing cover object passes a null URL, and the pic_default_item drawable is the
        // fallback.
        ImageRender.getInstance().setImage(coverView, course.video_cover == null ? null : course.video_cover.url,
                R.drawable.pic_default_item);
        titleView.setText(course.video_title);
        // Without a teacher only the subject name shows; otherwise subject "Math" with teacher
        // name "X" gives "Math · X".
        subjectView.setText(course.teacher == null ? course.video_subject_name
                : course.video_subject_name + " · " + course.teacher.teacher_name);
    }
}
