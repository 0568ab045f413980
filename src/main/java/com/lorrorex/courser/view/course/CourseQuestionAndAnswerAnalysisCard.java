/*
 * Result card for an image-answer question. After setQuestion, refreshViews either shows the
 * user's answer image and marks the question as awaiting marking, or hides the image and marks it
 * as given up when there is none. Taps on the answer image and on the analysis button go to
 * listeners that hold this card.
 */
package com.lorrorex.courser.view.course;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.ra.R;

/**
 * 图片作答题的结果卡片：我的答案图片（点击看大图）、待老师批改或已放弃，点击解析看解析图片
 */
public class CourseQuestionAndAnswerAnalysisCard extends BaseCourseQuestionCard {

    private final ImageView answerImage;

    private final TextView resultView;

    public CourseQuestionAndAnswerAnalysisCard(Context context) {
        super(context, R.layout.view_course_question_answer_analysis_card);
        answerImage = (ImageView) findViewById(R.id.coursequestionanalysiscard_answer_image);
        resultView = (TextView) findViewById(R.id.coursequestionanalysiscard_result);
        answerImage.setOnClickListener(new AnalysisAnswerImageListener(this));
        findViewById(R.id.coursequestionanalysiscard_analysis_btn).setOnClickListener(new AnalysisClickListener(this));
    }

    @Override
    protected void refreshViews() {
        // Only the image object is checked here, not its URL.
        boolean answered = question.user_answer_image != null;
        answerImage.setVisibility(answered ? View.VISIBLE : View.GONE);
        if (answered) {
            ImageRender.getInstance().setImage(answerImage, question.user_answer_image.url, R.drawable.pic_default_item);
        }
        resultView.setText(answered ? R.string.coursequestion_not_marked : R.string.coursequestion_discarded);
    }
}
