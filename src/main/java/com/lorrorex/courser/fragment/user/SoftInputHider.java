/*
 * Hides the soft keyboard unless the window's soft input mode is already SOFT_INPUT_STATE_HIDDEN,
 * focusing the password field first and using its window token for the hide call.
 */
package com.lorrorex.courser.fragment.user;

import android.view.WindowManager;

/**
 * 自动收起软键盘的Runnable
 */
class SoftInputHider implements Runnable {

    final LoginFragment fragment;

    SoftInputHider(LoginFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        // Any exception, such as getActivity returning null after detach, is swallowed and the
        // hide is skipped.
        try {
            if (fragment.getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                fragment.passwordEdit.requestFocus();
                fragment.inputMethodManager.hideSoftInputFromWindow(fragment.passwordEdit.getWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }
}
