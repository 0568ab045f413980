package com.lorrorex.courser.activity.cafe;

/**
 * Runnable for notifying data changed
 */
class HomeNotifyRunnable implements Runnable {
    final CafeHomeActivity activity;

    HomeNotifyRunnable(CafeHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Does nothing if the list or adapter is missing.
        if (activity.listView != null && activity.adapter != null) {
            activity.adapter.notifyDataSetChanged();
        }
    }
}
