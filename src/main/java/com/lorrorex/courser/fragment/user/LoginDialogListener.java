/*
 * Reacts to a button press in a login message dialog. A Cancel press opens registration only when
 * the fragment's last login status says the phone number does not exist; other buttons and
 * statuses do nothing.
 */
package com.lorrorex.courser.fragment.user;

import com.lorrorex.courser.model.contact.ContractBase;
import com.lorrorex.courser.view.CourseNavigator;
import com.lorrorex.courser.view.widget.ConfirmDialog;

class LoginDialogListener implements ConfirmDialog.ConfirmListener {
    final LoginFragment fragment;

    LoginDialogListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(ConfirmDialog.DialogButton button) {
        switch (button) {
            case Cancel:
                // LoginProfileListener stores loginStatus right after it shows the dialog, so by
                // the time a button is pressed it holds this attempt's status.
                switch (fragment.loginStatus) {
                    case ContractBase.STATUS_PHONE_NUMBER_NOT_EXIST:
                        CourseNavigator.toRegister(fragment.getAttachedActivity());
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

    }
}
