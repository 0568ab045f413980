/*
 * Keeps the evaluation fragment's remaining-character counter in step with the text field by
 * rewriting it on every change and then having the fragment update its count; with maxLength 200
 * and 35 characters typed, the counter reads 165.
 */
package com.lorrorex.courser.fragment.course;

import android.text.Editable;
import android.text.TextWatcher;

class CourseEvaluateTextWatcher implements TextWatcher {
    final CourseEvaluateFragment fragment;

    CourseEvaluateTextWatcher(CourseEvaluateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Show how many characters are still left
        fragment.countView.setText(fragment.maxLength - s.length() + "");
        fragment.updateCount();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
