/*
 * Routes clicks on the HeadBar's left button by leftButtonType. Types 1 to 4 become the Back,
 * Menu, Left and Close actions for the bar's actionListener, and any other type does nothing.
 */
package com.lorrorex.courser.view.shared;

import android.app.Activity;
import android.view.View;

class HeadBarBackClickListener implements View.OnClickListener {
    final HeadBar headBar;

    HeadBarBackClickListener(HeadBar bar) {
        this.headBar = bar;
    }
    
    @Override
    public void onClick(View view) {
        // Without a listener, only type 1 has a default: it finishes the hosting Activity, and
        // only when the bar's context is one.
        if (headBar.actionListener == null) {
            if (headBar.leftButtonType == 1 && (headBar.getContext() instanceof Activity)) {
                ((Activity)headBar.getContext()).finish();
            }
        } else {
            if (headBar.leftButtonType == 1) {
                headBar.actionListener.onAction(HeadBar.HeadBarAction.Back);
            } else if (headBar.leftButtonType == 2) {
                headBar.actionListener.onAction(HeadBar.HeadBarAction.Menu);
            }  else if(headBar.leftButtonType == 3){
                headBar.actionListener.onAction(HeadBar.HeadBarAction.Left);
            } else if(headBar.leftButtonType == 4){
                headBar.actionListener.onAction(HeadBar.HeadBarAction.Close);
            }
        }
    }
}
