/*
 * Submits the evaluation when the keyboard's Done action fires and reports that action as
 * consumed; every other editor action returns false, so the default handling still runs.
 */
package com.lorrorex.courser.fragment.course;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class CourseEvaluateEditorActionListener implements TextView.OnEditorActionListener {
    final CourseEvaluateFragment fragment;

    CourseEvaluateEditorActionListener(CourseEvaluateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isConsumed = false;
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                fragment.submit();
                // Falls through into the default branch, which only breaks, so true is still
                // returned.
                isConsumed = true;
            default:
                break;
        }
        return isConsumed;
    }
}
