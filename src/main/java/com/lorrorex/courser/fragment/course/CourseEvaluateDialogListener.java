/*
 * Handles the confirm dialog shown by the evaluation fragment: pressing Ok finishes the fragment's
 * host activity, and any other button returns without changing the screen.
 */
package com.lorrorex.courser.fragment.course;

import com.lorrorex.courser.view.widget.ConfirmDialog;

class CourseEvaluateDialogListener implements ConfirmDialog.ConfirmListener {
    final CourseEvaluateFragment fragment;

    CourseEvaluateDialogListener(CourseEvaluateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(ConfirmDialog.DialogButton dialogButton) {
        switch (dialogButton) {
            case Ok:
                fragment.getActivity().finish();
                return;
            default:
                return;
        }
    }
}
