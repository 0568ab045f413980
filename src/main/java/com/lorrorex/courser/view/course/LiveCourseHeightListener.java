/*
 * Line-count callback for a home row led by a live card. A title of two or more lines switches the
 * first live card and any other cards present to the taller title height.
 */
package com.lorrorex.courser.view.course;

import com.lorrorex.courser.view.common.ProgressValueListener;

class LiveCourseHeightListener implements ProgressValueListener {

    final HomeItem item;
    final HomeLiveCourseItemCard liveCardFirst;
    final HomeLiveCourseItemCard liveCardSecond;
    final HomeCourseItemCard courseCard;
    LiveCourseHeightListener(HomeItem item, HomeLiveCourseItemCard liveCardFirst, HomeLiveCourseItemCard liveCardSecond, HomeCourseItemCard courseCard) {
        this.item = item;
        this.liveCardFirst = liveCardFirst;
        this.liveCardSecond = liveCardSecond;
        this.courseCard = courseCard;
    }

    @Override
    public void onValueChanged(int lineCount) {

        // Threshold example: lineCount 1 leaves every card as it is, and 2 raises all present
        // cards. liveCardFirst must be non-null, while the other two may be absent.
        if (lineCount >= 2) {
                    liveCardFirst.setTitleHeight(true);

                    if (liveCardSecond!=null) {
                        liveCardSecond.setTitleHeight(true);
                    }

                    if(courseCard!=null){
                        courseCard.setTitleHeight(true);
                    }


        }
    }

}
