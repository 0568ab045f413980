/*
 * Forwards a click on the HeadBar title as the TITLE action, and does nothing when the bar has no
 * actionListener.
 */
package com.lorrorex.courser.view.shared;

import android.view.View;

class HeadBarTitleClickListener implements View.OnClickListener {
    final HeadBar headBar;

    HeadBarTitleClickListener(HeadBar bar) {
        this.headBar = bar;
    }
    
    @Override
    public void onClick(View view) {
        if(headBar.actionListener != null) {
            headBar.actionListener.onAction(HeadBar.HeadBarAction.TITLE);
        }
    }
}
