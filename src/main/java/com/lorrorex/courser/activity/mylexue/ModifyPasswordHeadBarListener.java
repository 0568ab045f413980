/*
 * Closes the password change screen when the head bar's left or back action fires; other actions
 * are ignored.
 */
package com.lorrorex.courser.activity.mylexue;

import com.lorrorex.courser.view.shared.HeadBar;

class ModifyPasswordHeadBarListener implements HeadBar.HeadBarListener {

    final ModifyPasswordActivity activity;

    ModifyPasswordHeadBarListener(ModifyPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(HeadBar.HeadBarAction action) {
        switch (action) {
            // Left falls through to Back, so both finish the activity.
            case Left:
            case Back:
                activity.finish();
                break;
            default:
                break;
        }
    }
}
