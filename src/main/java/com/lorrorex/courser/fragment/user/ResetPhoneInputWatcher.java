/*
 * Stores each phone edit on the reset-phone fragment and marks it valid when non-empty. It then
 * enables the send-code button only while canSendCode is set, and refreshes the reset button.
 */
package com.lorrorex.courser.fragment.user;

import android.text.Editable;
import android.text.TextWatcher;

import org.apache.http.util.TextUtils;

class ResetPhoneInputWatcher implements TextWatcher {

    final ResetPhoneFragment fragment;

    ResetPhoneInputWatcher(ResetPhoneFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.phoneNumber = s.toString();
        // Any non-empty text, even a single space, counts as a valid phone here.
        if (TextUtils.isEmpty(s.toString())) {
            fragment.isPhoneValid = false;
        } else {
            fragment.isPhoneValid = true;
        }

        // While canSendCode is false, the send-code button's enabled state is left as it is.
        if (fragment.canSendCode) {
            fragment.sendCodeButton.setEnabled(fragment.isPhoneValid);
        }

        fragment.updateResetButtonState();
    }
}
