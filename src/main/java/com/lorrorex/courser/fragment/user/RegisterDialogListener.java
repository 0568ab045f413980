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
            // Ok opens the sign-in screen and finishes the host activity, then posts the entered
            // phone number (kept for the sign-in screen) and an all-course navigation event.
            case Ok:
                CourseNavigator.openSignIn(requestListener.fragment.getHostActivity());
                requestListener.fragment.getHostActivity().finish();
                EventBus.getDefault().postSticky(PhoneNumEvent.build(requestListener.fragment.phoneNumber));
                EventBus.getDefault().post(NavigateEvent.build("", NavigateEvent.ActionType.AllCourse));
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
