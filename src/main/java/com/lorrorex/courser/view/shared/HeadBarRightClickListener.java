/*
 * Routes clicks on the HeadBar's right button to its actionListener, mapping rightButtonType 1 to
 * 5 onto Search, Setting, Share, Right and Cancel.
 */
package com.lorrorex.courser.view.shared;

import android.view.View;

class HeadBarRightClickListener implements View.OnClickListener {
    final HeadBar headBar;

    HeadBarRightClickListener(HeadBar bar) {
        this.headBar = bar;
    }

    @Override
    public void onClick(View view) {
        // With no listener, or with a type outside 1 to 5, the click has no effect; unlike the
        // left button, there is no default behaviour.
        if(headBar.actionListener != null) {
            if (headBar.rightButtonType == 1) {
                headBar.actionListener.onAction(HeadBar.HeadBarAction.Search);
            } else if(headBar.rightButtonType == 2) {
                headBar.actionListener.onAction(HeadBar.HeadBarAction.Setting);
            } else if(headBar.rightButtonType == 3) {
                headBar.actionListener.onAction(HeadBar.HeadBarAction.Share);
            } else if(headBar.rightButtonType == 4){
                headBar.actionListener.onAction(HeadBar.HeadBarAction.Right);
            } else if(headBar.rightButtonType == 5){
                headBar.actionListener.onAction(HeadBar.HeadBarAction.Cancel);
            }
        }
    }
}
