/*
 * Handles the skip confirmation on the registration guide. Ok logs an InsistSkip analytics event
 * and, for a signed-in user, sends the current guideStep as is_skip through reportSkip. Cancel
 * only logs CancelSkip.
 */
package com.lorrorex.courser.activity.user;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.view.widget.ConfirmDialog;

import java.util.HashMap;

class RegisterGuideSkipDialogListener implements ConfirmDialog.ConfirmListener {
    final RegisterGuideActivity activity;

    RegisterGuideSkipDialogListener(RegisterGuideActivity registerGuideActivity) {
        this.activity = registerGuideActivity;
    }

    public void onButtonClick(ConfirmDialog.DialogButton dialogButtonType) {
        switch (dialogButtonType) {
            case Ok:
                CourserApplication.getAnalytics().onEvent("InsistSkip");
                HashMap<String, String> map = new HashMap();
                // When no user is signed in, the event is still logged but nothing is reported.
                if (SignInUser.getInstance().isSignIn()) {
                    map.put("is_skip", String.valueOf(this.activity.guideStep));
                    this.activity.reportSkip(map);
                    return;
                }
                return;
            case Cancel:
                CourserApplication.getAnalytics().onEvent("CancelSkip");
                return;
            default:
                return;
        }
    }
}
