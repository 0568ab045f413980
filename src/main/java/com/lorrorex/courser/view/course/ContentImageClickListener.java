/*
 * Click handler for any question card that opens the question's content image through
 * CourseNavigator.
 */
package com.lorrorex.courser.view.course;

import android.view.View;

import com.lorrorex.courser.view.CourseNavigator;
import org.apache.http.util.TextUtils;

class ContentImageClickListener implements View.OnClickListener {
    final BaseCourseQuestionCard card;

    ContentImageClickListener(BaseCourseQuestionCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        // The question, its content image and a non-empty URL must all be present, or the click is
        // ignored.
        if (card.question != null && card.question.content_image != null && !TextUtils.isEmpty(card.question.content_image.url)) {
            CourseNavigator.openImage(card.getContext(), card.question.content_image.url);
        }
    }

}
