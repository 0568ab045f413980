/*
 * Row of two live cards from the inflated XML, with one click listener built from this row and
 * shared by both cards. setLiveCourses fills the cards and keeps the LiveCourse objects in
 * package-visible fields. openLiveCourse turns a live entry into a minimal Course and hands it to
 * CourseNavigator.
 */
package com.lorrorex.courser.view.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.courser.model.contact.LiveCourse;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.ra.R;

/**
 * 首页一行两个直播，点击打开直播对应的课程
 */
public class HomeLiveCourseCardItem extends LinearLayout {

    /**
     * Package-visible, like rightCourse; the click listener is built with this row.
     */
    LiveCourse leftCourse;

    LiveCourse rightCourse;

    private HomeLiveCourseItemCard leftCard;

    private HomeLiveCourseItemCard rightCard;

    public HomeLiveCourseCardItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The cards exist only after XML inflation, so setLiveCourses must not be called before
        // this runs.
        leftCard = (HomeLiveCourseItemCard) findViewById(R.id.view_course_homecoursecard_left);
        rightCard = (HomeLiveCourseItemCard) findViewById(R.id.view_course_homecoursecard_right);
        LiveCourseClickListener listener = new LiveCourseClickListener(this);
        leftCard.setOnClickListener(listener);
        rightCard.setOnClickListener(listener);
    }

    /**
     * right为null时右边留空
     */
    public void setLiveCourses(LiveCourse left, LiveCourse right) {
        leftCourse = left;
        rightCourse = right;
        // left must be non-null, because setLiveCourse reads its fields.
        leftCard.setLiveCourse(left);
        // INVISIBLE keeps the right slot's space, so the left card does not move when right is
        // null.
        rightCard.setVisibility(right == null ? View.INVISIBLE : View.VISIBLE);
        if (right != null) {
            rightCard.setLiveCourse(right);
        }
    }

    /**
     * 直播以它的课程（video_id）打开；live为null时不处理
     */
    void openLiveCourse(LiveCourse live) {
        if (live != null) {
            // Only id, title and cover are carried over; the other Course fields stay at their
            // defaults.
            Course course = new Course();
            course.video_id = live.video_id;
            course.video_title = live.live_name;
            course.video_cover = live.live_cover;
            CourseNavigator.openCourse(getContext(), course);
        }
    }
}
