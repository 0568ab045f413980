package com.lorrorex.courser.activity.course;

import android.text.Editable;
import android.text.TextWatcher;

class WordCountTextWatcher implements TextWatcher {
    WordCountTextWatcher(CourseMainActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        activity.wordCountText.setText("" + (activity.maxInputLength - charsequence.length()));
        activity.onInputChanged();
    }

    final CourseMainActivity activity;
}
