/*
 * Tracks whether the verification-code field has text. After each edit it enables the next button,
 * but only once a code has been sent, and then refreshes the register button.
 */
package com.lorrorex.courser.fragment.user;

import android.text.Editable;
import android.text.TextWatcher;

import org.apache.http.util.TextUtils;

class RegisterCodeWatcher implements TextWatcher {

    final RegisterFragment fragment;

    RegisterCodeWatcher(RegisterFragment fragm) {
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
        // Only a zero-length string counts as empty, so text made of whitespace still sets
        // hasCodeInput to true.
        if (TextUtils.isEmpty(s.toString())) {
            fragment.hasCodeInput = false;
        } else {
            fragment.hasCodeInput = true;
        }

        // Before a code is sent, the next button's enabled state is left untouched.
        if (fragment.codeSent) {
            fragment.nextButton.setEnabled(fragment.hasCodeInput);
        }

        fragment.updateRegisterButtonState();
    }
}
