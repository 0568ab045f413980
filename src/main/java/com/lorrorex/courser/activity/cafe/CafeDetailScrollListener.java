package com.lorrorex.courser.activity.cafe;

import android.widget.AbsListView;

/**
 * Shows the back-to-top view only once scrolling stops away from the first row.
 */
class CafeDetailScrollListener implements AbsListView.OnScrollListener {
    final CafeDetailActivity activity;

    CafeDetailScrollListener(CafeDetailActivity cafedetailactivity) {
        this.activity = cafedetailactivity;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        switch (i) {
            default:
                break;

            // 0 is SCROLL_STATE_IDLE. 4 is INVISIBLE and 0 is VISIBLE.
            case 0:
                if(abslistview.getFirstVisiblePosition() == 0) activity.backToTopView.setVisibility(4);
                else activity.backToTopView.setVisibility(0);
                break;
        }
    }
}
