/*
 * Card for one entry of the discount module, using the same layout as the home course card.
 * setTopic stores the entry in a package-visible field and shows its cover, title and teacher
 * name. The constructor attaches a click listener built from this card. Unlike the other home
 * cards, it has no title line-count handling.
 */
package com.lorrorex.courser.view.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.MainContentCourse;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.ra.R;

/**
 * 专题卡片（特惠模块里的一门课程），点击打开课程
 */
public class HomeTopicCard extends FrameLayout {

    /**
     * Package-visible; stays null until setTopic is called.
     */
    MainContentCourse topic;

    private final ImageView coverView;

    private final TextView titleView;

    private final TextView infoView;

    public HomeTopicCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_course_homeitemcard, this);
        coverView = (ImageView) findViewById(R.id.view_course_homeitemcard_cover);
        titleView = (TextView) findViewById(R.id.view_course_homeitemcard_title);
        infoView = (TextView) findViewById(R.id.view_course_homeitemcard_info);
        // Attached once in the constructor, so the same listener serves every entry later passed
        // to setTopic.
        setOnClickListener(new TopicCardClickListener(this));
    }

    public void setTopic(MainContentCourse topic) {
        // topic must be non-null, because its fields are read right below.
        this.topic = topic;
        ImageRender.getInstance().setImage(coverView, topic.video_cover == null ? null : topic.video_cover.url,
                R.drawable.pic_default_item);
        titleView.setText(topic.video_title);
        // The info line shows only the teacher name, with no subject fallback.
        infoView.setText(topic.teacher_name);
    }
}
