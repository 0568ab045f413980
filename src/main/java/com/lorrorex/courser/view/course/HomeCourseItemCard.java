/*
 * Home-page course card that shows the cover, title and an info line built from the teacher name
 * (or the subject name) and watcher_count. setCourse first resets the title to a one-line minimum
 * and fills the views. It then posts a HomeCourseItemLayoutRunnable for this card, which runs
 * after the current UI work. lineCountListener and setTitleHeight are package-level hooks that the
 * row code uses to line up its card heights.
 */
package com.lorrorex.courser.view.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.courser.view.common.ProgressValueListener;
import com.lorrorex.ra.R;

/**
 * 首页课程卡片：封面、标题、老师（没有时为科目）和学习人数
 */
public class HomeCourseItemCard extends FrameLayout {

    /**
     * Package-visible so code outside this class can read the laid-out title.
     */
    TextView titleView;

    /** 标题排好后收到标题的行数 */
    ProgressValueListener lineCountListener;

    private final ImageView coverView;

    /**
     * Package-visible because HomeItem overwrites this text with the teacher name after calling
     * setCourse.
     */
    final TextView infoView;

    public HomeCourseItemCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_course_homeitemcard, this);
        coverView = (ImageView) findViewById(R.id.view_course_homeitemcard_cover);
        titleView = (TextView) findViewById(R.id.view_course_homeitemcard_title);
        infoView = (TextView) findViewById(R.id.view_course_homeitemcard_info);
    }

    public void setCourse(Course course) {
        // Clears any two-line minimum left from an earlier course, so the card starts at its own
        // height before the row decides again.
        setTitleHeight(false);
        ImageRender.getInstance().setImage(coverView, course.video_cover == null ? null : course.video_cover.url,
                R.drawable.pic_default_item);
        titleView.setText(course.video_title);
        // The teacher name wins whenever a teacher object exists, even if its name is null; the
        // subject name is used only when teacher is null.
        infoView.setText(getContext().getString(R.string.home_course_info,
                course.teacher != null ? course.teacher.teacher_name : course.video_subject_name, course.watcher_count));
        // Posted instead of run now, so it executes after the new text has gone through the
        // pending UI work.
        titleView.post(new HomeCourseItemLayoutRunnable(this));
    }

    /**
     * tall为true时标题占两行的高度，同一行的卡片对齐
     */
    void setTitleHeight(boolean tall) {
        titleView.setMinLines(tall ? 2 : 1);
    }
}
