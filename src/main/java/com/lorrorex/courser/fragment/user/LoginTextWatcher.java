/*
 * Re-checks the login button after every edit of either input field. It copies both field texts
 * into the fragment and enables the button, with loginEnabled set to match, only when both are
 * non-empty and the agreement box is checked.
 */
package com.lorrorex.courser.fragment.user;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 输入框内容变化时，自动控制 登录按钮是否可用
 */
class LoginTextWatcher implements TextWatcher {

    final LoginFragment fragment;

    LoginTextWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        fragment.loginName = fragment.loginNameEdit.getEditableText().toString();
        fragment.password = fragment.passwordEdit.getEditableText().toString();
        // Same rule as AgreementCheckedListener, but the box state is read from the view because
        // only the text changed here.
        if (!TextUtils.isEmpty(fragment.loginName) && !TextUtils.isEmpty(fragment.password) && fragment.agreementCheckBox.isChecked()) {
            fragment.loginEnabled = true;
            fragment.loginButton.setEnabled(true);
        } else {
            fragment.loginButton.setEnabled(false);
            fragment.loginEnabled = false;
        }
    }
}
