/*
 * Runnable that calls notifyDataSetChanged on a FollowPostFragment's adapter, skipped when the
 * list view or adapter is null or the adapter holds no items.
 */
package com.lorrorex.courser.fragment.cafe;

/**
 * 刷新帖子列表
 */
class FollowPostNotifyTask implements Runnable {

    final FollowPostFragment fragment;

    FollowPostNotifyTask(FollowPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.listView != null && fragment.adapter != null && fragment.adapter.getCount() > 0)
            fragment.adapter.notifyDataSetChanged();
    }
}
