/*
 * Handles the exit-confirmation dialog for the feedback fragment.
 */
package com.lorrorex.courser.fragment.feedback;

import com.lorrorex.courser.view.widget.ConfirmDialog;

class FeedbackDialogListener implements ConfirmDialog.ConfirmListener {
    final FeedbackFragment fragment;

    FeedbackDialogListener(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(ConfirmDialog.DialogButton action) {
        // Only Ok does anything: the fragment's exit hook runs before its host activity is
        // finished; every other button returns with no effect.
        switch (action) {
            case Ok:
                this.fragment.onExitConfirmed();
                this.fragment.getActivity().finish();
                return;
            default:
                return;
        }
    }
}
