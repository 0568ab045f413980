/*
 * Same-named subclass of the course adapter that exposes a setData/clearData pair; both forward to
 * setCourses, and clearData passes null.
 */
package com.lorrorex.courser.adapter.shop;

import android.content.Context;

import com.lorrorex.courser.model.contact.Course;

import java.util.List;

/**
 * 商城的课程列表
 */
public class ProductCourseAdapter extends com.lorrorex.courser.adapter.course.ProductCourseAdapter {

    public ProductCourseAdapter(Context context) {
        super(context);
    }

    public void setData(List<Course> courses) {
        setCourses(courses);
    }

    public void clearData() {
        setCourses(null);
    }
}
