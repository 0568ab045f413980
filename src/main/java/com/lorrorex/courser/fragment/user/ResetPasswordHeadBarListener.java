/*
 * Head-bar handler for the reset-password screen. Left and back close the host activity; right
 * submits the new password only when the watcher has marked it valid.
 */
package com.lorrorex.courser.fragment.user;

import android.graphics.Color;

import com.lorrorex.courser.view.shared.HeadBar;
import com.lorrorex.ra.R;

class ResetPasswordHeadBarListener implements HeadBar.HeadBarListener {

    final ResetPasswordFragment fragment;

    ResetPasswordHeadBarListener(ResetPasswordFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void onAction(HeadBar.HeadBarAction action) {
        switch (action) {
            case Left:
            case Back:
                fragment.getHostActivity().finish();
                break;
            case Right:
                if (fragment.isPasswordValid) {
                    // The password is reread from the field and the tip is reset to the
                    // description in #787878 before submitting, so the value sent matches the
                    // visible text.
                    fragment.password = fragment.passwordEditText.getText().toString();
                    fragment.passwordTipView.setText(R.string.account_password_des);
                    fragment.passwordTipView.setTextColor(Color.parseColor("#787878"));
                    fragment.submitNewPassword();
                }
                break;
        }
    }
}
