/*
 * Keeps the login button enabled only while the login name and password are both non-empty and the
 * agreement box is checked. Each change of the box also copies the current field texts into the
 * fragment and sets loginEnabled to match the button.
 */
package com.lorrorex.courser.fragment.user;

import android.text.TextUtils;
import android.widget.CompoundButton;

/*
 * 复选框状态变化时，自动控制登录按钮是否可用
 */
class AgreementCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {

    final LoginFragment fragment;

    AgreementCheckedListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        fragment.loginName = fragment.loginNameEdit.getEditableText().toString();
        fragment.password = fragment.passwordEdit.getEditableText().toString();
        if (!TextUtils.isEmpty(fragment.loginName) && !TextUtils.isEmpty(fragment.password) && checked) {
            fragment.loginEnabled = true;
            fragment.loginButton.setEnabled(true);
        } else {
            fragment.loginButton.setEnabled(false);
            fragment.loginEnabled = false;
        }
    }
}
