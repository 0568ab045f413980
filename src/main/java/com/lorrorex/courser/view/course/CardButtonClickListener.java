/*
 * Click handler shared by an answer card's upload, delete and discard buttons, routing each button
 * to the matching card method.
 */
package com.lorrorex.courser.view.course;

import android.view.View;

import com.lorrorex.courser.util.MyLogger;
import com.lorrorex.ra.R;

class CardButtonClickListener implements View.OnClickListener {
    final CourseQuestionAndAnswerCard card;

    CardButtonClickListener(CourseQuestionAndAnswerCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        MyLogger.d("CourseQuestionAndAnswerCard", "onClick..................");
        // The button is chosen by view id, so one instance serves all three buttons; any other id
        // only writes the log line.
        switch (v.getId()) {
            case R.id.coursequestionandanswercard_upload_btn:
                card.uploadAnswerImage();
                break;
            case R.id.coursequestionandanswercard_delete_btn:
                card.deleteAnswerImage();
                break;
            case R.id.coursequestionandanswercard_discard_btn:
                card.discardAnswer();
                break;
        }

    }

}
