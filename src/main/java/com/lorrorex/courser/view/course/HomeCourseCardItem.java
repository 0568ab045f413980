/*
 * Row of two course cards from the inflated XML, with one click listener built from this row and
 * shared by both cards. onFinishInflate finds the cards, so setCourses only works after inflation
 * has finished. The courses are stored in package-visible fields next to the cards they fill.
 */
package com.lorrorex.courser.view.course;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrorex.courser.model.contact.Course;
import com.lorrorex.ra.R;

/**
 * 首页一行两门课程，点击打开对应的课程
 */
public class HomeCourseCardItem extends LinearLayout {

    /**
     * Package-visible, like rightCourse; the click listener is constructed with this row.
     */
    Course leftCourse;

    Course rightCourse;

    private HomeCourseItemCard leftCard;

    private HomeCourseItemCard rightCard;

    public HomeCourseCardItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The cards exist only after XML inflation, which is why the lookup happens here and not
        // in the constructor.
        leftCard = (HomeCourseItemCard) findViewById(R.id.view_course_homecoursecard_left);
        rightCard = (HomeCourseItemCard) findViewById(R.id.view_course_homecoursecard_right);
        HomeCourseCardClickListener listener = new HomeCourseCardClickListener(this);
        leftCard.setOnClickListener(listener);
        rightCard.setOnClickListener(listener);
    }

    /**
     * right为null时右边留空
     */
    public void setCourses(Course left, Course right) {
        leftCourse = left;
        rightCourse = right;
        // left must be non-null, because HomeCourseItemCard.setCourse reads its fields.
        leftCard.setCourse(left);
        // INVISIBLE rather than GONE keeps the right card's space, so the row layout does not
        // shift.
        rightCard.setVisibility(right == null ? View.INVISIBLE : View.VISIBLE);
        if (right != null) {
            rightCard.setCourse(right);
        }
    }
}
