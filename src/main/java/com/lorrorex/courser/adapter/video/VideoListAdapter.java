/*
 * Shows the courses of a VideoListData as HomeCourseItemCard rows, and a tap on a card opens its
 * course through CourseNavigator. The row count comes from getCurrentSize rather than from the
 * size of videos, so videos must hold at least that many entries.
 */
package com.lorrorex.courser.adapter.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.model.contact.VideoListData;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.course.HomeCourseItemCard;

/**
 * 课程列表，每行一门课程，点击打开课程
 */
public class VideoListAdapter extends BaseAdapter {

    private final Context context;

    private VideoListData data;

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    public void setData(VideoListData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.getCurrentSize();
    }

    @Override
    public Course getItem(int position) {
        return data.videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the course's video_id rather than its position.
        return getItem(position).video_id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast relies on recycled views coming only from this adapter; getView creates nothing
        // but HomeCourseItemCard rows.
        HomeCourseItemCard card = convertView != null ? (HomeCourseItemCard) convertView
                : new HomeCourseItemCard(context, null);
        final Course course = getItem(position);
        card.setCourse(course);
        card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // course is captured per bind, so a recycled card opens the course it shows now.
                CourseNavigator.openCourse(context, course);
            }
        });
        return card;
    }
}
