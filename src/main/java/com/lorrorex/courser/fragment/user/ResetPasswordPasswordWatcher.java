/*
 * Validates the new password after each edit on the reset-password fragment. It stores the
 * password and its validity, and shows the result both in the tip and in the head bar's right text
 * color.
 */
package com.lorrorex.courser.fragment.user;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.lorrorex.courser.util.StringUtils;
import com.lorrorex.ra.R;

import org.apache.http.util.TextUtils;

class ResetPasswordPasswordWatcher implements TextWatcher {
    final ResetPasswordFragment fragment;

    ResetPasswordPasswordWatcher(ResetPasswordFragment fragm) {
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

        // Valid means non-empty, accepted by isPasswordCorrect, and 6 to 18 characters long. For
        // example, a 5-character text fails on length alone, while a 6-character text passes only
        // if the pattern check also accepts it.
        if (TextUtils.isEmpty(fragment.password) || !StringUtils.isPasswordCorrect(fragment.password) || fragment.password.length() < 6
                || fragment.password.length() > 18) {
            // The right text color only signals the state; the head-bar listener checks
            // isPasswordValid itself before submitting.
            fragment.headBar.getRightTextView().setTextColor(fragment.getResources().getColor(R.color.header_disenable_color));
            fragment.isPasswordValid = false;
            fragment.passwordTipView.setText(R.string.register_password_empty_tip);
            fragment.passwordTipView.setTextColor(Color.parseColor("#ee2737"));
        } else {
            fragment.headBar.getRightTextView().setTextColor(fragment.getResources().getColor(R.color.header_bar_text_color_selector));
            fragment.isPasswordValid = true;
            fragment.passwordTipView.setText(R.string.account_password_des);
            fragment.passwordTipView.setTextColor(Color.parseColor("#787878"));
        }
    }
}
