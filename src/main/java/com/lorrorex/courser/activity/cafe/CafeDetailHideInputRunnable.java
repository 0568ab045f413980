/*
 * Runnable that shows the comment input for activity.commentTarget and then sets the GlobalData
 * show-input flag to false.
 */
package com.lorrorex.courser.activity.cafe;

import com.lorrorex.courser.model.GlobalData;

class CafeDetailHideInputRunnable implements Runnable {
    final CafeDetailActivity activity;
    CafeDetailHideInputRunnable(CafeDetailActivity cafedetailactivity) {
        this.activity = cafedetailactivity;
    }

    @Override
    public void run() {
        activity.commentInput.showInput(activity.commentTarget);
        GlobalData.getInstance().setShowInput(false);
    }
}
