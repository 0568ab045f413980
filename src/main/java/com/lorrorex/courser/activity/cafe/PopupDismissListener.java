/*
 * Receives dismiss callbacks for a popup on the coffee-house home screen and takes no action on
 * them.
 */
package com.lorrorex.courser.activity.cafe;

import android.widget.PopupWindow;

/**
 * Popup dismiss listener for Coffee house
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
final CafeHomeActivity activity;

    PopupDismissListener(CafeHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }
}
