/*
 * Lists courses, one TeacherCourseView per row. A course without a subject name takes the
 * adapter's subject name, which must be set before rows are drawn.
 */
package com.lorrorex.courser.adapter.course;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.view.course.TeacherCourseView;

import java.util.List;

/**
 * 课程列表，每行一个TeacherCourseView（封面、标题、学科、老师、观看数和价格）。没有学科名的课程显示列表的学科名。
 */
public class ProductCourseAdapter extends BaseAdapter {

    private final Context context;

    private List<Course> courses;

    private String subjectName;

    public ProductCourseAdapter(Context context) {
        this.context = context;
    }

    public void setCourses(List<Course> courses) {
        this.courses = courses;
        notifyDataSetChanged();
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows; getItem and getView are then not called.
        return courses == null ? 0 : courses.size();
    }

    @Override
    public Object getItem(int position) {
        return courses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TeacherCourseView view = convertView != null ? (TeacherCourseView) convertView : new TeacherCourseView(context);
        Course course = courses.get(position);
        // Writes the fallback onto the Course object itself, so it stays set on that list element
        // after the row is drawn.
        if (course.video_subject_name == null) {
            course.video_subject_name = subjectName;
        }
        view.setCourse(course);
        // Every row except the last gets a divider: with three courses, rows 0 and 1.
        view.setDivider(position < getCount() - 1);
        return view;
    }
}
