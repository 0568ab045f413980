/*
 * Dispatches clicks on the reset-phone screen by view id: the send-code view requests a
 * verification code, the reset button starts the password reset, and other ids are ignored.
 */
package com.lorrorex.courser.fragment.user;

import android.view.View;

import com.lorrorex.ra.R;

class ResetPhoneClickListener implements View.OnClickListener {

    final ResetPhoneFragment fragment;

    ResetPhoneClickListener(ResetPhoneFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_send_verify_code:
                fragment.sendVerifyCode();
                break;
            case R.id.reset_button:
                fragment.resetPassword();
                break;
        }
    }
}
