/*
 * Holds one special course for a card whose click listener, set in the constructor, receives this
 * view. setSpecialCourse only stores the course and updates no child view.
 */
package com.lorrorex.courser.view.course;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lorrorex.courser.model.contact.Course;

/**
 * 专题课卡片：点击打开专题课
 */
public class CourseCard extends FrameLayout {

    /**
     * Null until setSpecialCourse is called.
     */
    Course specialCourse;

    public CourseCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new CourseCardClickListener(this));
    }

    public void setSpecialCourse(Course specialCourse) {
        this.specialCourse = specialCourse;
    }
}
