/*
 * Default listener for the session-timeout dialog: Cancel returns to the main screen, Ok leads to
 * sign-in. Its handling matches the account-forbidden listener.
 */
package com.lorrorex.courser.handler;

import android.content.Context;
import android.content.Intent;

import com.lorrorex.courser.activity.main.MainActivity;
import com.lorrorex.courser.bean.ChangeMenuTypeEvent;
import com.lorrorex.courser.model.GlobalData;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.widget.ConfirmDialog;

import de.greenrobot.event.EventBus;

final class TimeOutDialogListener implements ConfirmDialog.ConfirmListener {
    final Context context;

    TimeOutDialogListener(Context context) {
        this.context = context;
    }

    @Override
    public void onButtonClick(ConfirmDialog.DialogButton result) {
        // A null button or a null stored context does nothing, so no activity is started without a
        // context.
        if (result != null && this.context != null) {
            switch (result) {
                // Posts a menu-type change event first, then starts MainActivity from the stored
                // context.
                case Cancel: {
                    EventBus.getDefault().post(new ChangeMenuTypeEvent());
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                    break;
                }
                // Opens sign-in and raises the go-to-home flag held by the GlobalData singleton.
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
