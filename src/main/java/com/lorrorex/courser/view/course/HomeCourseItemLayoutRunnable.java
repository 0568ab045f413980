/*
 * Runnable that passes the course card title's current line count to the card's lineCountListener,
 * if one is set.
 */
package com.lorrorex.courser.view.course;

class HomeCourseItemLayoutRunnable implements Runnable {
    final HomeCourseItemCard card;

    HomeCourseItemLayoutRunnable(HomeCourseItemCard card) {
        this.card = card;
    }

    @Override
    public void run() {
        if (card.lineCountListener != null) {
            // TextView.getLineCount returns 0 until the title has a layout, so the count is only
            // useful after layout.
            card.lineCountListener.onValueChanged(card.titleView.getLineCount());
        }
    }

}
