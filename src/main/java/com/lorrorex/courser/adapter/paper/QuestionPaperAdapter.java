/*
 * Lays out a test paper as one card per question plus a final row. While the status is Init, cards
 * take answers and the final row is the submit label. Under any other status, cards show the
 * analysis and the final row shows a score. getItemViewType picks one of five types from the
 * question type and the status, and getView builds or reuses the matching card.
 */
package com.lorrorex.courser.adapter.paper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.QuestionInfo;
import com.lorrorex.courser.model.contact.TestStatus;
import com.lorrorex.courser.view.course.BaseCourseQuestionCard;
import com.lorrorex.courser.view.course.CourseQuestionAndAnswerAnalysisCard;
import com.lorrorex.courser.view.course.CourseQuestionAndAnswerCard;
import com.lorrorex.courser.view.course.CourseQuestionChoiceAnalysisCard;
import com.lorrorex.courser.view.course.CourseQuestionChoiceCard;
import com.lorrorex.ra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 试卷列表：每题一张卡片（答题时为作答卡片，交卷后为结果卡片），最后一行答题时为交卷按钮、交卷后为成绩
 */
public class QuestionPaperAdapter extends BaseAdapter {

    /**
     * The five view types: choice and answer cards for Init, their analysis forms for other
     * statuses, and the final row.
     */
    private static final int TYPE_CHOICE = 0;
    private static final int TYPE_ANSWER = 1;
    private static final int TYPE_CHOICE_ANALYSIS = 2;
    private static final int TYPE_ANSWER_ANALYSIS = 3;
    private static final int TYPE_LAST = 4;

    private final Context context;

    private List<QuestionInfo> questions = new ArrayList<QuestionInfo>();

    private TestStatus status = TestStatus.Init;

    public QuestionPaperAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<QuestionInfo> questions, TestStatus status) {
        // A null list becomes an empty one, so the paper still has its final row.
        this.questions = questions == null ? new ArrayList<QuestionInfo>() : questions;
        this.status = status;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra position for the final row, which sits at index questions.size().
        return questions.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < questions.size() ? questions.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of type constants, so ListView only hands back a recycled view of
        // the same type.
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == questions.size()) {
            return TYPE_LAST;
        }
        // question_type 3 uses answer cards; every other value uses choice cards.
        boolean choice = questions.get(position).question_type != 3;
        if (status == TestStatus.Init) {
            return choice ? TYPE_CHOICE : TYPE_ANSWER;
        }
        return choice ? TYPE_CHOICE_ANALYSIS : TYPE_ANSWER_ANALYSIS;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (type == TYPE_LAST) {
            TextView view = convertView != null ? (TextView) convertView
                    : (TextView) LayoutInflater.from(context).inflate(R.layout.item_question_paper_last, parent, false);
            // The final row shows the submit label while Init, and the score under any other
            // status.
            view.setText(status == TestStatus.Init ? context.getString(R.string.coursequestion_submit) : score());
            return view;
        }
        // The recycled view comes from the same view type, so it is already the right card class.
        BaseCourseQuestionCard card = (BaseCourseQuestionCard) convertView;
        if (card == null) {
            switch (type) {
                case TYPE_CHOICE:
                    card = new CourseQuestionChoiceCard(context);
                    break;
                case TYPE_ANSWER:
                    card = new CourseQuestionAndAnswerCard(context);
                    break;
                case TYPE_CHOICE_ANALYSIS:
                    card = new CourseQuestionChoiceAnalysisCard(context);
                    break;
                default:
                    card = new CourseQuestionAndAnswerAnalysisCard(context);
                    break;
            }
        }
        // Questions are numbered from 1.
        card.setQuestion(position + 1, questions.get(position));
        return card;
    }

    /**
     * 已批改的选择题中答对几题
     */
    private String score() {
        // Questions with a non-null right_answer count as marked, and among them is_right counts
        // as right. Five questions, three with answers, two correct gives marked 3 and right 2.
        int marked = 0;
        int right = 0;
        for (QuestionInfo question : questions) {
            if (question.right_answer != null) {
                marked++;
                if (question.is_right) {
                    right++;
                }
            }
        }
        return context.getString(R.string.coursequestion_score, marked, right);
    }
}
