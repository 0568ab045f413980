/*
 * Text watcher that updates the remaining-characters label on every edit and then notifies the
 * activity that the input changed.
 */
package com.lorrorex.courser.activity.course;

import android.text.Editable;
import android.text.TextWatcher;

class WordCountTextWatcher implements TextWatcher {
    WordCountTextWatcher(CourseMainActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Remaining is maxInputLength minus the current length; for example, a maximum of 140 with
        // 150 characters shows -10.
        activity.wordCountText.setText("" + (activity.maxInputLength - s.length()));
        activity.onInputChanged();
    }

    final CourseMainActivity activity;
}
