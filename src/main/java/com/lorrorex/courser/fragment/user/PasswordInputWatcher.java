/*
 * Keeps ResetPhoneFragment's password and isPasswordValid in step with the password field after
 * every edit, then asks the fragment to refresh its reset button.
 */
package com.lorrorex.courser.fragment.user;

import android.text.Editable;
import android.text.TextWatcher;

import org.apache.http.util.TextUtils;

/**
 * Any non-empty password counts as entered; resetPassword checks its format on the click.
 */
class PasswordInputWatcher implements TextWatcher {
    final ResetPhoneFragment fragment;

    PasswordInputWatcher(ResetPhoneFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.password = s.toString();
        fragment.isPasswordValid = !TextUtils.isEmpty(fragment.password);
        // Runs after both fields are written, so updateResetButtonState sees the new flag.
        fragment.updateResetButtonState();
    }
}
