/*
 * Click handler for a choice-question analysis card that opens the analysis image through
 * CourseNavigator when one is set.
 */
package com.lorrorex.courser.view.course;

import android.view.View;

import com.lorrorex.courser.view.CourseNavigator;
import org.apache.http.util.TextUtils;

class ChoiceAnalysisClickListener implements View.OnClickListener {
    final CourseQuestionChoiceAnalysisCard card;

    ChoiceAnalysisClickListener(CourseQuestionChoiceAnalysisCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // A missing question, a missing analysis or an empty URL leaves the click unhandled.
        if (card.question != null && card.question.question_analysis != null && !TextUtils.isEmpty(card.question.question_analysis.url)) {
            CourseNavigator.openImage(card.getContext(), card.question.question_analysis.url);
        }
    }

}
