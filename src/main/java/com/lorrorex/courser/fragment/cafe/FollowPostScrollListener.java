/*
 * Scroll listener for a FollowPostFragment's list that shows or hides the back-to-top button once
 * scrolling stops; the per-frame onScroll callback does nothing.
 */
package com.lorrorex.courser.fragment.cafe;

import android.view.View;
import android.widget.AbsListView;

/**
 * 滚动监听
 */
class FollowPostScrollListener  implements AbsListView.OnScrollListener {

    final FollowPostFragment fragment;

    FollowPostScrollListener(FollowPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Only the idle state is handled: with row 0 first visible the button is made
                // invisible, otherwise it is shown.
                if (view.getFirstVisiblePosition() == 0)
                    fragment.toTopButton.setVisibility(View.INVISIBLE);
                else
                    fragment.toTopButton.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {

    }
}
