/*
 * Keeps the content character counter in step with the typed text and then tells the feedback
 * fragment that the content changed.
 */
package com.lorrorex.courser.fragment.feedback;

import android.text.Editable;
import android.text.TextWatcher;

class FeedbackContentWatcher implements TextWatcher {
    final FeedbackFragment fragment;

    FeedbackContentWatcher(FeedbackFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter shows characters left, maxContentLength minus the current length, and can go
        // negative: with a maximum of 200 and 215 characters it shows "-15".
        this.fragment.contentCountView.setText(this.fragment
                .maxContentLength - s.length() + "");
        this.fragment.onContentChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
