/*
 * Click handler for an analysis card that opens the user's answer image in the image viewer
 * through CourseNavigator.
 */
package com.lorrorex.courser.view.course;

import android.view.View;

import com.lorrorex.courser.view.CourseNavigator;
import org.apache.http.util.TextUtils;

class AnalysisAnswerImageListener implements View.OnClickListener {
    final CourseQuestionAndAnswerAnalysisCard card;

    AnalysisAnswerImageListener(CourseQuestionAndAnswerAnalysisCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // The question, the image and a non-empty URL are each checked in turn, so a card that
        // lacks any of them ignores the click.
        if (card.question != null && card.question.user_answer_image != null && !TextUtils.isEmpty(card.question.user_answer_image.url)) {
            CourseNavigator.openImage(card.getContext(), card.question.user_answer_image.url);
        }
    }

}
