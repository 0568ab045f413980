/*
 * Runnable that hides the soft keyboard from the phone field's window, unless the host window's
 * soft-input mode is already the hidden state.
 */
package com.lorrorex.courser.fragment.user;

import android.content.Context;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

class RegisterHideKeyboardTask implements Runnable {

    final RegisterFragment fragment;

    RegisterHideKeyboardTask(RegisterFragment fragm) {
        fragment = fragm;
    }

    @Override
    public void run() {
        // Any exception is swallowed, so the task quietly does nothing if the activity, window,
        // context or phone field is unavailable.
        try {
            if (fragment.getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                InputMethodManager imm = (InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Focus moves to the phone field first, so its window token is the one passed to
                // hideSoftInputFromWindow.
                fragment.phoneEditText.requestFocus();
                imm.hideSoftInputFromWindow(fragment.phoneEditText.getWindowToken(), 0);
            }
        } catch (Exception e) {

        }
    }
}
