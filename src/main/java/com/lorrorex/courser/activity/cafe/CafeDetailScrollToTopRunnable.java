package com.lorrorex.courser.activity.cafe;

/**
 * Runnable that jumps the detail list to its first item with setSelection(0), with no smooth
 * scroll.
 */
class CafeDetailScrollToTopRunnable implements Runnable {
    final CafeDetailActivity activity;

    CafeDetailScrollToTopRunnable(CafeDetailActivity cafedetailactivity) {
        this.activity = cafedetailactivity;
    }

    @Override
    public void run() {
        activity.listView.setSelection(0);
    }
}
