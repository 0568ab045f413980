/*
 * Dismiss listener that showFilterPopup attaches to the filter popup; it keeps a reference to the
 * activity but takes no action when the popup closes.
 */
package com.lorrorex.courser.activity.home;

import android.widget.PopupWindow;

class ContentListDismissListener implements PopupWindow.OnDismissListener {
    final ContentListActivity activity;

    ContentListDismissListener(ContentListActivity contentListActivity) {
        this.activity = contentListActivity;
    }

    @Override
    public void onDismiss() {
    }
}
