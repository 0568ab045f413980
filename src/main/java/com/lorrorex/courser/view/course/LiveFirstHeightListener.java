/*
 * Line-count callback for a row led by a live card. When a title wraps to two or more lines, the
 * first live card and any optional live or course cards switch to the taller title height.
 */
package com.lorrorex.courser.view.course;

import com.lorrorex.courser.view.common.ProgressValueListener;

class LiveFirstHeightListener implements ProgressValueListener {
    final HomeItem item;
    final HomeLiveCourseItemCard liveCardFirst;
    final HomeLiveCourseItemCard liveCardSecond;
    final HomeCourseItemCard courseCard;
    LiveFirstHeightListener(HomeItem item, HomeLiveCourseItemCard liveCardFirst, HomeLiveCourseItemCard liveCardSecond, HomeCourseItemCard courseCard) {
        this.item = item;
        this.liveCardFirst = liveCardFirst;
        this.liveCardSecond = liveCardSecond;
        this.courseCard = courseCard;
    }

    @Override
    public void onValueChanged(int lineCount) {

        // Heights are only ever raised here; a later count below two does not shrink them back.
        if (lineCount >= 2) {
            liveCardFirst.setTitleHeight(true);

            if (liveCardSecond!=null) liveCardSecond.setTitleHeight(true);
            if(courseCard!=null) courseCard.setTitleHeight(true);

        }
    }

}
