/*
 * Line-count callback for a home row of course and live cards. When a title reports at least two
 * lines, every card that is present switches to the taller title height so the row stays aligned.
 */
package com.lorrorex.courser.view.course;

import com.lorrorex.courser.view.common.ProgressValueListener;

class CourseHeightListener implements ProgressValueListener {
    final HomeItem item;
    final HomeCourseItemCard courseCardFirst;
    final HomeLiveCourseItemCard liveCard;
    final HomeCourseItemCard courseCardSecond;
    CourseHeightListener(HomeItem item, HomeCourseItemCard courseCardFirst, HomeLiveCourseItemCard liveCard, HomeCourseItemCard courseCardSecond) {
        this.item = item;
        this.courseCardFirst = courseCardFirst;
        this.liveCard = liveCard;
        this.courseCardSecond = courseCardSecond;
    }

    @Override
    public void onValueChanged(int lineCount) {

        // For example, a count of 1 leaves all heights as they are, while 2 or 3 enlarges the
        // first card and whichever of the two optional cards are non-null.
        if (lineCount >= 2) {
            courseCardFirst.setTitleHeight(true);

            if (liveCard!=null) {
                liveCard.setTitleHeight(true);
            }

            if(courseCardSecond!=null){
                courseCardSecond.setTitleHeight(true);
            }
        }
    }

}
