/*
 * Keyboard action callback for the mood editor. An IME Done action calls onEditDone on the owning
 * activity and reports the event as consumed; any other action id is left unhandled.
 */
package com.lorrorex.courser.activity.user;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditMoodEditorActionListener implements TextView.OnEditorActionListener {
    final EditMoodActivity activity;

    EditMoodEditorActionListener(EditMoodActivity editMoodActivity) {
        this.activity = editMoodActivity;
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                activity.onEditDone();
                handled = true;
                break;
        }
        // Returning false for other actions lets the text view apply its default handling to them.
        return handled;
    }
}
