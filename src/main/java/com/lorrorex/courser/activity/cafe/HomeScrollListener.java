/*
 * Shows or hides the coffee-house home's back-to-top button once list scrolling comes to rest,
 * depending on whether the first row is in view. Scroll states other than idle and per-frame
 * scroll callbacks are ignored.
 */
package com.lorrorex.courser.activity.cafe;

import android.view.View;
import android.widget.AbsListView;

/**
 * Scroll listener for Coffee house
 */
class HomeScrollListener implements AbsListView.OnScrollListener {
    final CafeHomeActivity activity;

    HomeScrollListener(CafeHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (absListView.getFirstVisiblePosition() == 0) {
                    // INVISIBLE, not GONE, keeps the button's layout space while it is hidden at
                    // the top of the list.
                    activity.toTopButton.setVisibility(View.INVISIBLE);
                } else {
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
