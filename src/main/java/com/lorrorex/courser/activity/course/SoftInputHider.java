/*
 * Runnable that hides the keyboard for the activity's input field unless the window's soft input
 * mode is already the hidden state.
 */
package com.lorrorex.courser.activity.course;

import android.view.WindowManager;
import android.widget.EditText;

/**
 * 隐藏手机键盘
 */
class SoftInputHider implements Runnable {
    SoftInputHider(CourseMainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        // Any exception, for example from a null field or input manager, is caught and ignored, so
        // a failure here does not propagate.
        try {
            if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                EditText text = activity.inputEditText;
                // Focus is requested first so the field's window token is used to hide the
                // keyboard.
                text.requestFocus();
                activity.inputMethodManager.hideSoftInputFromWindow(text.getWindowToken(), 0);
            }
        } catch (Exception exception) {
        }
    }

    final CourseMainActivity activity;
}
