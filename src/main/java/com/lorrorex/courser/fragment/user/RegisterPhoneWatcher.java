/*
 * Copies each edit of the phone field into the fragment's phoneInput and hasPhoneInput, then
 * refreshes the register button so its state follows the latest text.
 */
package com.lorrorex.courser.fragment.user;

import android.text.Editable;
import android.text.TextWatcher;

import org.apache.http.util.TextUtils;

class RegisterPhoneWatcher implements TextWatcher {

    final RegisterFragment fragment;

    RegisterPhoneWatcher(RegisterFragment fragm) {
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
        fragment.phoneInput = s.toString();
        // Only a zero-length string counts as empty; a single space sets hasPhoneInput to true.
        if (TextUtils.isEmpty(fragment.phoneInput)) {
            fragment.hasPhoneInput = false;
        } else {
            fragment.hasPhoneInput = true;
        }

        fragment.updateRegisterButtonState();
    }
}
