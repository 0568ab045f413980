/*
 * When the attached popup window is dismissed, calls setChangeUrlBtnDrawableRight(false) on the
 * view.
 */
package com.lorrorex.courser.view.player;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final LivePlayView playView;

    PopupDismissListener(LivePlayView view) {
        playView = view;
    }

    @Override
    public void onDismiss() {
        playView.setChangeUrlBtnDrawableRight(false);
    }

}
