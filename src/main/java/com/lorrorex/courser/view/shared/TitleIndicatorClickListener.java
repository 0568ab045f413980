/*
 * Handles taps on HomeTitlePageIndicator items by moving the highlight from the indicator's
 * previous selectedItem to the tapped item and switching its viewPager to that item's index.
 */
package com.lorrorex.courser.view.shared;

import android.view.View;

class TitleIndicatorClickListener implements View.OnClickListener {
    final HomeTitlePageIndicator indicator;

    TitleIndicatorClickListener(HomeTitlePageIndicator indicatorView) {
        this.indicator = indicatorView;
    }

    @Override
    public void onClick(View view) {
        if(indicator.selectedItem != null) {
            indicator.selectedItem.setHighlighted(false);
        }
        
        // This listener must be attached only to TitleIndicatorItem views; any other view fails
        // this cast.
        HomeTitlePageIndicator.TitleIndicatorItem clickedView = (HomeTitlePageIndicator.TitleIndicatorItem)view;
        // Read before setCurrentItem so that a tap on the current page can still be told apart
        // from a page change.
        int oldPosition = indicator.viewPager.getCurrentItem();
        int newPosition = clickedView.getIndex();
        clickedView.markAsClicked();
        indicator.viewPager.setCurrentItem(newPosition);
        // If the user selects the currently selected tab, notify the listener.
        if (oldPosition == newPosition && indicator.pageChangeListener != null) {
            indicator.pageChangeListener.onTitleReselected(newPosition);
        }
        indicator.selectedItem = clickedView;
        indicator.selectedItem.setHighlighted(true);
    }
}
