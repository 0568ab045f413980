package com.lorrorex.courser.fragment.mylexue;

import com.lorrorex.courser.CourserApplication;
import com.lorrorex.courser.bean.NavigateEvent;
import com.lorrorex.courser.bean.PhoneNumEvent;
import com.lorrorex.courser.model.SignInUser;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.widget.ConfirmDialog;

import de.greenrobot.event.EventBus;

/**
 * Buttons of the already-registered dialog. Ok signs the user out and opens the sign-in screen with
 * the number filled in. Cancel clears the field so another number can be entered.
 */
class BindPhoneRegisteredDialogListener implements ConfirmDialog.ConfirmListener {

    final BindPhoneCodeListener parent;

    BindPhoneRegisteredDialogListener(BindPhoneCodeListener parent) {
        this.parent = parent;
    }

    @Override
    public void onButtonClick(ConfirmDialog.DialogButton button) {
        switch (button) {
            case Ok:
                SignInUser.getInstance().clearUserProfile();
                // The main screen comes to the front first, so the sign-in screen opens on top of it.
                EventBus.getDefault().post(NavigateEvent.build("", NavigateEvent.ActionType.AllCourse));
                CourseNavigator.openSignIn(parent.fragment.getHostActivity());
                // phoneNumber is read from the fragment before finish() is called.
                EventBus.getDefault().postSticky(PhoneNumEvent.build(parent.fragment.phoneNumber));
                parent.fragment.getHostActivity().finish();
                break;

            case Cancel:
                if (parent.fragment.phoneEditText != null) {
                    parent.fragment.phoneEditText.setText("");
                    parent.fragment.phoneEditText.requestFocus();
                    // The soft keyboard is requested 200 ms later on the main handler, not inside
                    // this click callback.
                    CourserApplication.getMainHandler().postDelayed(new BindPhoneShowSoftInputTask(this), 200);
                }
                break;

            default:
                break;
        }
    }
}
