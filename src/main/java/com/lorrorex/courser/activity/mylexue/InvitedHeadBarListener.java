/*
 * Routes head bar actions on the invited page: the right button starts sharing, back behaves like
 * the system back key, and any other action is ignored.
 */
package com.lorrorex.courser.activity.mylexue;

import com.lorrorex.courser.view.shared.HeadBar;

class InvitedHeadBarListener implements HeadBar.HeadBarListener {

    final InvitedWebViewActivity activity;

    InvitedHeadBarListener(InvitedWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(HeadBar.HeadBarAction action) {
        switch (action) {
            case Right:
                activity.prepareShare(true);
                break;
            case Back:
                activity.onBackPressed();
                break;
            default:
                break;
        }
    }
}
