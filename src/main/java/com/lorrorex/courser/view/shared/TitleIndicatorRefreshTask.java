/*
 * Runnable that asks every TitleIndicatorItem child of the indicator's itemContainer to refresh
 * its title, then re-applies the highlight to the indicator's selectedItem.
 */
package com.lorrorex.courser.view.shared;

import android.view.View;

class TitleIndicatorRefreshTask implements Runnable {
    final HomeTitlePageIndicator indicator;

    TitleIndicatorRefreshTask(HomeTitlePageIndicator indicatorView) {
        this.indicator = indicatorView;
    }

    @Override
    public void run() {
        // A null or empty container skips the loop, but the selected item is still re-highlighted
        // below.
        if(indicator.itemContainer != null && indicator.itemContainer.getChildCount() > 0) {
            for(int i = 0; i < indicator.itemContainer.getChildCount(); i++) {
                View child = indicator.itemContainer.getChildAt(i);
                if(child != null && child instanceof HomeTitlePageIndicator.TitleIndicatorItem) {
                    ((HomeTitlePageIndicator.TitleIndicatorItem)child).refreshTitle();
                }
            }
        }
        
        if(indicator.selectedItem != null) {
            indicator.selectedItem.setHighlighted(true);
        }
    }
}
