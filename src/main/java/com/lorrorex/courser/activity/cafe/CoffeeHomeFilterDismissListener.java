/*
 * Popup dismiss listener that restores the home title to the last stored filterTitle through
 * updateTitle(filterTitle, false, true).
 */
package com.lorrorex.courser.activity.cafe;

import android.widget.PopupWindow;

class CoffeeHomeFilterDismissListener implements PopupWindow.OnDismissListener {
    final CoffeeHomeActivity activity;

    CoffeeHomeFilterDismissListener(CoffeeHomeActivity coffeehomeactivity) {
        this.activity = coffeehomeactivity;
    }

    @Override
    public void onDismiss() {
        activity.updateTitle(activity.filterTitle, false, true);
    }
}
