/*
 * Dialog callback that, on Ok, drops the answer card's uploaded image and hides the layout that
 * shows it.
 */
package com.lorrorex.courser.view.course;

import android.view.View;

import com.lorrorex.courser.view.widget.ConfirmDialog;

class ConfirmDialogListener implements ConfirmDialog.ConfirmListener {
    final CourseQuestionAndAnswerCard card;

    ConfirmDialogListener(CourseQuestionAndAnswerCard card) {
        this.card = card;
    }

    @Override
    public void onButtonClick(ConfirmDialog.DialogButton button) {
        switch (button) {
            case Ok:
                // The model field and the layout are cleared together so the data and the view
                // stay in step; Cancel leaves both as they were.
                card.question.user_answer_image = null;
                card.answerImageLayout.setVisibility(View.GONE);
                break;
            case Cancel:
                break;
        }
    }

}
