/*
 * Runnable that reattaches a FollowPostFragment's adapter and restores a saved scroll position,
 * refreshing the data first if the fragment asks for it.
 */
package com.lorrorex.courser.fragment.cafe;

/**
 * 重新设置适配器并恢复滚动位置
 */
class FollowPostAdapterUpdater implements Runnable {

    final FollowPostFragment fragment;

    FollowPostAdapterUpdater(FollowPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.pendingScrollPosition >= 0 && fragment.listView != null && fragment.adapter != null) {
            if (fragment.needsRefresh) {
                fragment.refreshData();
            }
            fragment.listView.setAdapter(fragment.adapter);
            // The selection is one past the saved value, so a saved 4 selects row 5.
            fragment.listView.setSelection(fragment.pendingScrollPosition + 1);
            // Resetting to -1 fails the >= 0 check, so running again does nothing until a new
            // position is saved.
            fragment.pendingScrollPosition = -1;
        }
    }
}
