/*
 * Confirm-dialog callback for the mood editor. Pressing Ok empties the activity's moodEditText;
 * any other button returns without changing anything.
 */
package com.lorrorex.courser.activity.user;

import com.lorrorex.courser.view.widget.ConfirmDialog;

class EditMoodClearDialogListener implements ConfirmDialog.ConfirmListener {
    final EditMoodActivity activity;

    EditMoodClearDialogListener(EditMoodActivity editMoodActivity) {
        this.activity = editMoodActivity;
    }

    public void onButtonClick(ConfirmDialog.DialogButton button) {
        switch (button) {
            case Ok:
                activity.moodEditText.setText("");
                return;
            default:
                return;
        }
    }
}
