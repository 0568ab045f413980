/*
 * Result card for a choice question. refreshViews shows the user's option letters next to the
 * correct ones, plus a right, wrong or not-marked result. The result view is selected only for a
 * marked wrong answer.
 */
package com.lorrorex.courser.view.course;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.lorrorex.ra.R;

import java.util.List;

/**
 * 选择题的结果卡片：我的答案、正确答案、对错（批改后），点击解析看解析图片
 */
public class CourseQuestionChoiceAnalysisCard extends BaseCourseQuestionCard {

    private final TextView answerView;

    private final TextView resultView;

    public CourseQuestionChoiceAnalysisCard(Context context) {
        super(context, R.layout.view_course_question_analysis_card);
        answerView = (TextView) findViewById(R.id.coursequestionanalysiscard_answer);
        resultView = (TextView) findViewById(R.id.coursequestionanalysiscard_result);
        findViewById(R.id.coursequestionanalysiscard_analysis_btn).setOnClickListener(new ChoiceAnalysisClickListener(this));
    }

    @Override
    protected void refreshViews() {
        answerView.setText(getContext().getString(R.string.coursequestion_choice_answers, join(question.user_answer), join(question.right_answer)));
        // A null right_answer means the question is not marked yet, whatever is_right holds.
        resultView.setText(question.right_answer == null ? R.string.coursequestion_not_marked
                : question.is_right ? R.string.coursequestion_right : R.string.coursequestion_wrong);
        // Selected only when the question is marked and the answer is wrong.
        resultView.setSelected(question.right_answer != null && !question.is_right);
    }

    private static String join(List<String> letters) {
        // A null or empty list shows "-", and ["A","C"] shows "AC".
        return letters == null || letters.isEmpty() ? "-" : TextUtils.join("", letters);
    }
}
