/*
 * Default listener for the single-button dialog shown when the account has signed in on another
 * device. Only Ok acts, opening sign-in.
 */
package com.lorrorex.courser.handler;

import android.content.Context;

import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.widget.ConfirmDialog;

final class SignInOtherDeviceListener implements ConfirmDialog.ConfirmListener {
    final Context context;

    SignInOtherDeviceListener(Context context) {
        this.context = context;
    }

    @Override
    public void onButtonClick(ConfirmDialog.DialogButton result) {
        // A null button or a null context does nothing.
        if (result != null && this.context != null) {
            switch (result) {
                // Opens sign-in and raises the go-to-home flag in GlobalData; every other button
                // falls through to default and is ignored.
                case Ok: {
                    CourseNavigator.openSignIn(context);
                    GlobalData.getInstance().setGoToHome(true);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
