/*
 * Compact related-course tile that inflates its own layout, shows a course's cover and a title of
 * at most two lines, and opens that course when tapped. setData stores the course used by both
 * binding and click handling.
 */
package com.lorrorex.courser.view.course;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

/**
 * 相关课程
 */
public class RelatedCourseView extends LinearLayout implements View.OnClickListener {

    private ImageView coverImage;
    private TextView titleView;

    /**
     * Remains null until setData gets a non-null course; a click before then does nothing.
     */
    private Course course;

    public RelatedCourseView(Context context) {
        super(context);
        initViews();
    }

    public RelatedCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RelatedCourseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Every constructor calls this, so the child views and the click listener are always set up
     * once.
     */
    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_related_courseview, this);

        coverImage = (ImageView) findViewById(R.id.relatedcourseview_course_cover);
        titleView = (TextView) findViewById(R.id.relatedcourseview_course_title);

        // The whole tile is the click target, rather than only the cover or the title.
        setOnClickListener(this);
    }

    public void setData(Course course) {
        // A null course is ignored and any previous course stays bound.
        if (course == null) {
            return;
        }
        this.course = course;
        bindCourse(this.course);
    }

    private void bindCourse(Course course) {
        // 加载课程封面
        ImageRender.getInstance().setImage(coverImage, course.video_cover == null ? null : course.video_cover.url, R.color.transparent);
        // 课程标题
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.coursemain_relate_course_width), LayoutParams.WRAP_CONTENT);
        // The title gets a fixed width from a dimension, so two tiles with titles of different
        // lengths wrap at the same width.
        titleView.setLayoutParams(lp);
        // Long titles are cut to two lines and end with an ellipsis.
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setText(course.video_title);
    }

    @Override
    public void onClick(View v) {
        // Guarded because the tile can be tapped before any data is set.
        if (course != null) {
            CourseNavigator.openCourse(getContext(), course);
        }
    }

}
