/*
 * Scroll listener that shows the detail screen's back-to-top view only after scrolling stops away
 * from the first list item.
 */
package com.lorrorex.courser.activity.cafe;

import android.view.View;
import android.widget.AbsListView;

class CafeDetailScrollListener implements AbsListView.OnScrollListener {
    final CafeDetailActivity activity;

    CafeDetailScrollListener(CafeDetailActivity cafedetailactivity) {
        this.activity = cafedetailactivity;
    }

    @Override
    public void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int scrollState) {
        switch (scrollState) {
            // Fling and touch-scroll states leave the view as it is, so it changes only once the
            // list settles.
            default:
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // INVISIBLE, not GONE, so the view keeps its layout space. For example, a list
                // resting with item 0 first hides it, and one resting at item 5 shows it.
                if(abslistview.getFirstVisiblePosition() == 0) activity.backToTopView.setVisibility(View.INVISIBLE);
                else activity.backToTopView.setVisibility(View.VISIBLE);
                break;
        }
    }
}
