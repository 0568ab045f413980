/*
 * Toggles the reply list's back-to-top button whenever scrolling comes to rest, based on the first
 * visible position. Other scroll states and per-frame scroll callbacks are ignored.
 */
package com.lorrorex.courser.activity.cafe;

import android.view.View;
import android.widget.AbsListView;

/**
 * List view scroll listener for reply list in Coffee house
 */
class ReplyMoreScrollListener implements AbsListView.OnScrollListener {
    final CafeReplyMoreActivity activity;

    ReplyMoreScrollListener(CafeReplyMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Only the first visible position is checked, so the button stays hidden while row
                // 0 is even partly on screen.
                if (absListView.getFirstVisiblePosition() == 0) {
                    // 如果返回到列表顶端，则隐藏回到顶端按钮
                    activity.toTopButton.setVisibility(View.INVISIBLE);
                } else {
                    // 如果向下移动，显示回到顶端按钮
                    activity.toTopButton.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
