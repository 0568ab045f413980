/*
 * Watches the help-feedback content field, updating its remaining-character counter and cutting
 * the text back to maxContentLength.
 */
package com.lorrorex.courser.fragment.feedback;

import android.text.Editable;
import android.text.TextWatcher;

class HelpFeedBackContentWatcher implements TextWatcher {
    final HelpFeedBackFragment fragment;

    HelpFeedBackContentWatcher(HelpFeedBackFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter is maxContentLength minus the current length, so a paste past the limit
        // briefly shows a negative number.
        fragment.contentCountView.setText(fragment.maxContentLength - s.length() + "");
        // Content is only validated while the other tag is selected; the title watcher covers the
        // opposite case.
        if(fragment.otherTagSelected){
            fragment.checkContentInput();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example with a maximum of 100: a paste to 104 sets the text back to the first 100
        // characters and moves the cursor to the end. That setText fires this watcher again, the
        // counter becomes 0, and no further cut is made.
        if (s.length() > fragment.maxContentLength) {
            String temp = s.toString().substring(0, fragment.maxContentLength);
            fragment.contentEdit.setText(temp);
            fragment.contentEdit.setSelection(temp.length());
        }
    }
}
