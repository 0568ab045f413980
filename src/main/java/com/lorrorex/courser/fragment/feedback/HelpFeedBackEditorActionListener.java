/*
 * Sends the keyboard's Done action in the help-feedback editor to the fragment.
 */
package com.lorrorex.courser.fragment.feedback;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class HelpFeedBackEditorActionListener implements TextView.OnEditorActionListener {
    final HelpFeedBackFragment fragment;

    HelpFeedBackEditorActionListener(HelpFeedBackFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                fragment.onEditorDone();
                handled = true;
                break;
        }
        // True only for IME_ACTION_DONE, so the TextView keeps its default handling of every other
        // action.
        return handled;
    }
}
