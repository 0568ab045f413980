/*
 * Keeps a choice card's four answer boxes (A to D) in step with the question's user_answer through
 * updateUserAnswer. When question_type is 1 the boxes act like a radio group: checking one records
 * that letter and unchecks the other three, and a box that is unchecked while its letter is still
 * in the answer is checked again. For any other question_type each box adds or removes its own
 * letter, so several letters can be chosen at once.
 */
package com.lorrorex.courser.view.course;

import android.widget.CompoundButton;

import com.lorrorex.ra.R;

class ChoiceCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final CourseQuestionChoiceCard card;

    ChoiceCheckedListener(CourseQuestionChoiceCard card) {
        this.card = card;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        switch (buttonView.getId()) {
            case R.id.coursetestchoicecard_first_choice_checkbox:
                // Under question_type 1, only a check is recorded; an uncheck is not passed on as
                // a removal.
                if (card.question.question_type == 1) {
                    if (isChecked) {
                        card.updateUserAnswer("A", true);
                    } else if (card.question.user_answer != null && card.question.user_answer.contains("A")) {
                        card.firstChoiceCheckBox.setChecked(true);
                    }
                } else {
                    // Every other question_type forwards the new state directly, e.g. checking A
                    // then C records both letters.
                    card.updateUserAnswer("A", isChecked);
                }
                break;
            case R.id.coursetestchoicecard_second_choice_checkbox:
                if (card.question.question_type == 1) {
                    if (isChecked) {
                        card.updateUserAnswer("B", true);
                    } else if (card.question.user_answer != null && card.question.user_answer.contains("B")) {
                        card.secondChoiceCheckBox.setChecked(true);
                    }
                } else {
                    card.updateUserAnswer("B", isChecked);
                }
                break;
            case R.id.coursetestchoicecard_third_choice_checkbox:
                if (card.question.question_type == 1) {
                    if (isChecked) {
                        card.updateUserAnswer("C", true);
                    } else if (card.question.user_answer != null && card.question.user_answer.contains("C")) {
                        card.thirdChoiceCheckBox.setChecked(true);
                    }
                } else {
                    card.updateUserAnswer("C", isChecked);
                }
                break;
            case R.id.coursetestchoicecard_fourth_choice_checkbox:
                if (card.question.question_type == 1) {
                    if (isChecked) {
                        card.updateUserAnswer("D", true);
                    } else if (card.question.user_answer != null && card.question.user_answer.contains("D")) {
                        card.fourthChoiceCheckBox.setChecked(true);
                    }
                } else {
                    card.updateUserAnswer("D", isChecked);
                }
                break;
        }

        // Runs after the switch, so the tapped letter is recorded before the others are cleared.
        // The buttonView tests keep the box just checked from being unchecked; for example,
        // checking C unchecks only A, B and D.
        if (card.question.question_type == 1 && isChecked) {
            if (buttonView != card.firstChoiceCheckBox) card.firstChoiceCheckBox.setChecked(false);
            if (buttonView != card.secondChoiceCheckBox) card.secondChoiceCheckBox.setChecked(false);
            if (buttonView != card.thirdChoiceCheckBox) card.thirdChoiceCheckBox.setChecked(false);
            if (buttonView != card.fourthChoiceCheckBox) card.fourthChoiceCheckBox.setChecked(false);
        }
    }

}
