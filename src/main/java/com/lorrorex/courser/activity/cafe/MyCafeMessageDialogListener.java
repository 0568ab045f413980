package com.lorrorex.courser.activity.cafe;

import com.lorrorex.courser.view.widget.ConfirmDialog;

/**
 * Confirm-dialog listener for MyCafeMessageActivity: only the Ok button triggers clearMessages,
 * and every other button does nothing.
 */
class MyCafeMessageDialogListener implements ConfirmDialog.ConfirmListener {
    final MyCafeMessageActivity activity;

    MyCafeMessageDialogListener(MyCafeMessageActivity mycafemessageactivity) {
        this.activity = mycafemessageactivity;
    }

    @Override
    public void onButtonClick(ConfirmDialog.DialogButton dialogbutton) {
        switch (dialogbutton) {
            default:
                break;
            case Ok:
                activity.clearMessages();
                break;
        }
    }
}
