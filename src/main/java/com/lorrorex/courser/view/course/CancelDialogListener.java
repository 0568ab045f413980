/*
 * Dialog callback for an answer card that reports only the Cancel button back to the card, through
 * onConfirmCanceled.
 */
package com.lorrorex.courser.view.course;

import com.lorrorex.courser.view.widget.ConfirmDialog;

class CancelDialogListener implements ConfirmDialog.ConfirmListener {
    final CourseQuestionAndAnswerCard card;

    CancelDialogListener(CourseQuestionAndAnswerCard card) {
        this.card = card;
    }

    @Override
    public void onButtonClick(ConfirmDialog.DialogButton button) {
        switch (button) {
            // Ok needs no action here, so confirming just lets the dialog close.
            case Ok:
                break;
            case Cancel:
                card.onConfirmCanceled();
                break;
        }
    }

}
