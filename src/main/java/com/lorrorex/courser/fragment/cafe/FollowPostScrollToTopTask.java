/*
 * Runnable posted by FollowPostToTopClickListener that jumps the fragment's list to row 0, doing
 * nothing when the list view is null.
 */
package com.lorrorex.courser.fragment.cafe;

/**
 * 滚动至顶部
 */
class FollowPostScrollToTopTask implements Runnable {

    final FollowPostToTopClickListener listener;

    FollowPostScrollToTopTask(FollowPostToTopClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.fragment.listView != null) {
            listener.fragment.listView.setSelection(0);
        }
    }
}
