/*
 * Handles the help-feedback exit-confirmation dialog.
 */
package com.lorrorex.courser.fragment.feedback;

import com.lorrorex.courser.view.widget.ConfirmDialog;

class HelpFeedBackDialogListener implements ConfirmDialog.ConfirmListener {
    final HelpFeedBackFragment fragment;

    HelpFeedBackDialogListener(HelpFeedBackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(ConfirmDialog.DialogButton action) {
        switch (action) {
            case Ok:
                // On Ok the fragment's exit hook runs first, then its host activity is finished;
                // other buttons do nothing here.
                this.fragment.onExitConfirmed();
                this.fragment.getActivity().finish();
                return;
            default:
                return;
        }
    }
}
