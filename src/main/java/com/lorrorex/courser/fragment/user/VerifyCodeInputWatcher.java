/*
 * Tracks whether the reset screen's code field holds any text. After each edit it stores the
 * answer in isCodeValid and asks the fragment to refresh its reset button.
 */
package com.lorrorex.courser.fragment.user;

import android.text.Editable;
import android.text.TextWatcher;

import org.apache.http.util.TextUtils;

/**
 * Any non-empty code counts as entered; resetPassword checks its length on the click.
 */
class VerifyCodeInputWatcher implements TextWatcher {
    final ResetPhoneFragment fragment;

    VerifyCodeInputWatcher(ResetPhoneFragment fragm) {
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
        // Length is not checked here, so a single digit already sets isCodeValid to true.
        fragment.isCodeValid = !TextUtils.isEmpty(s.toString());
        fragment.updateResetButtonState();
    }
}
