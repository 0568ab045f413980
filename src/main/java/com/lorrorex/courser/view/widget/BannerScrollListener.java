/*
 * Scroll listener for BannerListView that first forwards every event to an optional outer listener
 * and then adds two extra behaviours. When scrolling stops with the last item showing, it asks the
 * load-more listener whether to load and starts loading if so. It also reports the header row, or
 * null, to a header listener both while scrolling and when scrolling stops.
 */
package com.lorrorex.courser.view.widget;

import android.view.View;
import android.widget.AbsListView;

class BannerScrollListener implements AbsListView.OnScrollListener {

    final BannerListView view;

    BannerScrollListener(BannerListView view){
        this.view = view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (this.view.outerScrollListener != null)
            this.view.outerScrollListener.onScrollStateChanged(view, scrollState);

        // The last item counts as showing when lastVisible + 1 equals the count; for example,
        // position 19 in a list of 20. Loading starts only if canLoadMore() agrees.
        if (this.view.loadMoreListener != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && view.getLastVisiblePosition() + 1 == view.getCount()) {
            if (this.view.loadMoreListener.canLoadMore()) {
                this.view.loadMoreListener.onLoadMore();
            }
        }
        if (this.view.headerScrollListener != null && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            // The first child is passed only while position 0 is visible, because otherwise child
            // 0 is some other row.
            this.view.headerScrollListener.onHeaderScrollStop(
                    this.view.getFirstVisiblePosition() == 0 ? this.view.getChildAt(0) : null,
                    this.view.getFirstVisiblePosition() == 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        if (this.view.outerScrollListener != null)
            this.view.outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // Without an adapter or with no visible rows, there is no header to report, so the header
        // listener is not called.
        if (this.view.getAdapter() == null || visibleItemCount == 0)
            return;

        if (this.view.headerScrollListener == null)
            return;

        if (firstVisibleItem != 0) {
            this.view.headerScrollListener.onHeaderScroll(null, false);
        } else {
            View v = this.view.getChildAt(0);
            this.view.headerScrollListener.onHeaderScroll(v, true);
        }
    }
}
