/*
 * Jumps the home list to row 0, reaching the list through the click listener's activity.
 */
package com.lorrorex.courser.activity.cafe;

/**
 * Scroll list view to top
 */
class ScrollToTopRunnable implements Runnable {
final HomeClickListener listener;

    ScrollToTopRunnable(HomeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.listView.setSelection(0);
    }
}
