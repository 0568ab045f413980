/*
 * Runnable that reports the live card title's line count to its lineCountListener when one is set.
 */
package com.lorrorex.courser.view.course;

class LiveLineCountRunnable implements Runnable {
    final HomeLiveCourseItemCard card;
    LiveLineCountRunnable(HomeLiveCourseItemCard card) {
        this.card = card;
    }

    @Override
    public void run() {
        if (card.lineCountListener != null) {
            // The count is only accurate after layout, since TextView.getLineCount returns 0
            // before it.
            card.lineCountListener.onValueChanged(card.titleView.getLineCount());
        }
    }

}
