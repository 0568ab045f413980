/*
 * Handles head bar actions for the coffee-house home. Tapping the title opens the filter popup
 * under the title text. Back and Left both close the activity, and other actions are ignored.
 */
package com.lorrorex.courser.activity.cafe;

import com.lorrorex.courser.view.shared.HeadBar;

/**
 * HeadBar listener for Coffee house
 */
class HomeHeadBarListener implements HeadBar.HeadBarListener {
    final CafeHomeActivity activity;

    HomeHeadBarListener(CafeHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(HeadBar.HeadBarAction action) {
        switch (action) {
            case TITLE:
                activity.updateTitle(null, true);
                activity.showFilterPopup(activity.headBar.getTitleTextView());
                break;
            case Back:
            case Left:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
