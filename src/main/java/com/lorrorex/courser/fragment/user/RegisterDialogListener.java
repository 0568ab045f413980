package com.lorrorex.courser.fragment.user;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.NavigateEvent;
import com.lorrorex.courser.bean.PhoneNumEvent;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.widget.ConfirmDialog;

import de.greenrobot.event.EventBus;

/**
 * Handles the buttons of the "number already registered" dialog.
 */
class RegisterDialogListener implements ConfirmDialog.ConfirmListener {

    final RegisterRequestListener requestListener;

    RegisterDialogListener(RegisterRequestListener requList) {
        requestListener = requList;
    }

    @Override
    public void onButtonClick(ConfirmDialog.DialogButton action) {
        switch (action) {
            // Ok posts an all-course navigation event, so the main screen comes to the front, then
            // opens the sign-in screen on top of it, finishes the host activity and posts the entered
            // phone number (kept for the sign-in screen).
            case Ok:
                EventBus.getDefault().post(NavigateEvent.build("", NavigateEvent.ActionType.AllCourse));
                CourseNavigator.openSignIn(requestListener.fragment.getHostActivity());
                requestListener.fragment.getHostActivity().finish();
                EventBus.getDefault().postSticky(PhoneNumEvent.build(requestListener.fragment.phoneNumber));
                break;
            case Cancel:
                // Cancel clears and refocuses the phone field, then shows the keyboard 200 ms
                // later through the main handler.
                if (requestListener.fragment.phoneEditText != null) {
                    requestListener.fragment.phoneEditText.setText("");
                    requestListener.fragment.phoneEditText.requestFocus();
                    CourserApplication.getMainHandler().postDelayed(new RegisterClearPhoneTask(this), 200);
                }
                break;
        }
    }
}
