/*
 * Reattaches the home list adapter and scrolls back to a saved position, resetting the list first
 * when the activity has flagged it.
 */
package com.lorrorex.courser.activity.cafe;

/**
 * Runnable restoring the list adapter and the saved selection
 */
class HomeAdapterUpdater implements Runnable {
    final CafeHomeActivity activity;

    HomeAdapterUpdater(CafeHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.savedPosition >= 0 && activity.listView != null && activity.adapter != null) {
            if (activity.listNeedsReset) {
                activity.resetList();
            }

            activity.listView.setAdapter(activity.adapter);
            // The selected row is one past the saved index; a saved index of 4 selects row 5.
            activity.listView.setSelection(activity.savedPosition + 1);
            // Setting -1 marks the restore as done, so a repeated run skips the whole block.
            activity.savedPosition = -1;
        }
    }
}
