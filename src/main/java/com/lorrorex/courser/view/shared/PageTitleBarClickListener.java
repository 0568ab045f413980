/*
 * Passes each click's view to the owning PageTitleBar's changeIndicatorStyle; the listener holds
 * no other state.
 */
package com.lorrorex.courser.view.shared;

import android.view.View;

class PageTitleBarClickListener implements View.OnClickListener{

    final PageTitleBar titleBar;

    PageTitleBarClickListener(PageTitleBar bar) {
        this.titleBar = bar;
    }

    @Override
    public void onClick(View v) {

        titleBar.changeIndicatorStyle(v);
    }
}
