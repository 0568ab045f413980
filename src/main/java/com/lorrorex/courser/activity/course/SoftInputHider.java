package com.lorrorex.courser.activity.course;

import android.widget.EditText;

/**
 * 隐藏手机键盘
 */
class SoftInputHider implements Runnable {
    SoftInputHider(CourseMainActivity activity) {
        this.activity = activity;
    }

    public void run() {
        try {
            int i = activity.getWindow().getAttributes().softInputMode;
            if (i != 2) {
                EditText text = activity.inputEditText;
                text.requestFocus();
                activity.inputMethodManager.hideSoftInputFromWindow(text.getWindowToken(), 0);
            }
        } catch (Exception exception) {
        }
    }

    final CourseMainActivity activity;
}
