/*
 * Confirm-dialog callback that closes the mood editor. Pressing Ok calls finish on the owning
 * activity; any other button leaves the screen open.
 */
package com.lorrorex.courser.activity.user;

import com.lorrorex.courser.view.widget.ConfirmDialog;

class EditMoodFinishDialogListener implements ConfirmDialog.ConfirmListener {
    final EditMoodActivity activity;

    EditMoodFinishDialogListener(EditMoodActivity editMoodActivity) {
        this.activity = editMoodActivity;
    }

    public void onButtonClick(ConfirmDialog.DialogButton button) {
        switch (button) {
            case Ok:
                activity.finish();
                return;
            default:
                return;
        }
    }
}
