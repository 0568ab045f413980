/*
 * Line-count callback for a home row led by a course card. Once the first card's title reports two
 * or more lines, it switches that card and any other cards present in the row to the taller title
 * height, so their titles stay level.
 */
package com.lorrorex.courser.view.course;

import com.lorrorex.courser.view.common.ProgressValueListener;

class CourseFirstHeightListener implements ProgressValueListener {
    final HomeItem item;
    final HomeCourseItemCard courseCardFirst;
    final HomeLiveCourseItemCard liveCard;
    final HomeCourseItemCard courseCardSecond;
    CourseFirstHeightListener(HomeItem item, HomeCourseItemCard courseCardFirst, HomeLiveCourseItemCard liveCard, HomeCourseItemCard courseCardSecond) {
        this.item = item;
        this.courseCardFirst = courseCardFirst;
        this.liveCard = liveCard;
        this.courseCardSecond = courseCardSecond;
    }

    @Override
    public void onValueChanged(int lineCount) {
        // A one-line title changes nothing, and false is never passed, so the taller height stays
        // once it is set; courseCardFirst must be non-null.
        if (lineCount >= 2) {
            courseCardFirst.setTitleHeight(true);

            if (liveCard!=null) liveCard.setTitleHeight(true);
            if(courseCardSecond!=null) courseCardSecond.setTitleHeight(true);

        }
    }

}
