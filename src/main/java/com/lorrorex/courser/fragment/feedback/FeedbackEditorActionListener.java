/*
 * Maps the keyboard's Done action in the feedback editor to the fragment's onEditorDone.
 */
package com.lorrorex.courser.fragment.feedback;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class FeedbackEditorActionListener implements TextView.OnEditorActionListener {
    final FeedbackFragment fragment;

    FeedbackEditorActionListener(FeedbackFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true only for IME_ACTION_DONE, so the TextView still applies its default
        // handling to every other editor action.
        boolean handled = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                this.fragment.onEditorDone();
                handled = true;
                break;
        }
        return handled;
    }
}
