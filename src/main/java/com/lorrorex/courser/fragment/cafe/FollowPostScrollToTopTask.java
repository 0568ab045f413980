package com.lorrorex.courser.fragment.cafe;

/**
 * 滚动至顶部
 */
class FollowPostScrollToTopTask implements Runnable {

    /**
     * This field holds the click listener. The fragment is reached through it.
     */
    final FollowPostToTopClickListener fragment;

    FollowPostScrollToTopTask(FollowPostToTopClickListener fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The list may be gone by the time this runs.
        if (fragment.fragment.listView != null) {
            fragment.fragment.listView.setSelection(0);
        }
    }
}
