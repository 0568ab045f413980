/*
 * Validates the password after each edit. It stores the password and its validity on the settings
 * fragment, shows the matching tip, then refreshes the submit state.
 */
package com.lorrorex.courser.fragment.user;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.lorrorex.courser.util.StringUtils;
import com.lorrorex.ra.R;

import org.apache.http.util.TextUtils;

class RegisterSettingPasswordWatcher implements TextWatcher {

    final RegisterSettingFragment fragment;

    RegisterSettingPasswordWatcher(RegisterSettingFragment fragm) {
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
        fragment.password = s.toString();
        // A password is valid only when it is non-empty, accepted by isPasswordCorrect, and 6 to
        // 18 characters long inclusive. For example, 5 or 19 characters fail, while 18 characters
        // pass if the pattern check does.
        if (TextUtils.isEmpty(
                fragment.password) || !StringUtils.isPasswordCorrect(fragment.password) || fragment.password.length() < 6 || fragment.password.length() > 18) {
            fragment.isPasswordValid = false;
            fragment.passwordTipView.setText(
                    R.string.register_password_empty_tip);
            fragment.passwordTipView.setTextColor(Color.parseColor("#ee2737"));
        } else {
            fragment.isPasswordValid = true;
            fragment.passwordTipView.setText(
                    R.string.account_password_des);
            fragment.passwordTipView.setTextColor(Color.parseColor("#787878"));
        }
        // This runs after either branch, so the submit state always reflects the newest validity.
        fragment.updateSubmitState();
    }
}
