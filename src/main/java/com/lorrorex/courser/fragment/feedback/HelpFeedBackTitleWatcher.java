/*
 * Watches the help-feedback title field, updating its remaining-character counter and cutting the
 * text back to maxTitleLength.
 */
package com.lorrorex.courser.fragment.feedback;

import android.text.Editable;
import android.text.TextWatcher;

class HelpFeedBackTitleWatcher implements TextWatcher {

    final HelpFeedBackFragment fragment;

    HelpFeedBackTitleWatcher(HelpFeedBackFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The counter is maxTitleLength minus the current length; it can read below zero until
        // afterTextChanged trims the text.
        fragment.titleCountView.setText(fragment.maxTitleLength - s.length() + "");
        // The title is validated only while the other tag is not selected; otherwise the content
        // watcher validates instead.
        if(!fragment.otherTagSelected){
            fragment.checkTitleInput();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example with a maximum of 30: 33 characters are cut to the first 30 and the cursor moves
        // to the end. The re-entrant callback then finds 30, which is not above the limit, so it
        // stops.
        if (s.length() > fragment.maxTitleLength) {
            String temp = s.toString().substring(0, fragment.maxTitleLength);
            fragment.titleEdit.setText(temp);
            fragment.titleEdit.setSelection(temp.length());
        }
    }
}
