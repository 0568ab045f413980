package com.lorrorex.courser.adapter.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.util.AppUtils;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.ra.R;

import java.util.List;

/**
 * 课程列表：封面、标题、学科、老师和观看数。没有学科名的课程显示列表的学科名。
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_teacher_course, parent, false);
        }
        Course course = courses.get(position);
        ImageRender.getInstance().setImage((ImageView) convertView.findViewById(R.id.item_course_cover),
                course.video_cover == null ? null : course.video_cover.url, R.drawable.pic_default_item);
        ((TextView) convertView.findViewById(R.id.item_course_title)).setText(course.video_title);
        String subject = course.video_subject_name != null ? course.video_subject_name : subjectName;
        ((TextView) convertView.findViewById(R.id.item_course_subject)).setText(
                course.teacher == null ? subject : subject + " · " + course.teacher.teacher_name);
        ((TextView) convertView.findViewById(R.id.item_course_watchers)).setText(
                context.getString(R.string.teacher_course_watchers_format, AppUtils.getCountText(course.watcher_count)));
        return convertView;
    }
}
