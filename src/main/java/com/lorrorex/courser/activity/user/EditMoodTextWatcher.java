/*
 * Keeps the mood editor's character counter in step with the text by passing the new total length
 * to updateCharCount on each change; the before and after hooks do nothing.
 */
package com.lorrorex.courser.activity.user;

import android.text.Editable;
import android.text.TextWatcher;

class EditMoodTextWatcher implements TextWatcher {
    final EditMoodActivity activity;

    EditMoodTextWatcher(EditMoodActivity editMoodActivity) {
        this.activity = editMoodActivity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The whole length of s is reported rather than count, so typing, deleting and pasting all
        // give the true total.
        this.activity.updateCharCount(s.length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
