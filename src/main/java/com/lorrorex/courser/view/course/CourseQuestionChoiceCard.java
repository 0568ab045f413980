/*
 * Keeps the four A–D check boxes of a choice question in step with the question's user_answer
 * list, in both directions. refreshViews copies the stored letters onto the boxes, and
 * updateUserAnswer edits the list when a box changes. LETTERS and boxes share indexes, so box i
 * always stands for letter i. While refreshViews sets the boxes, the shared listener is taken off,
 * so setting them from code never reaches updateUserAnswer.
 */
package com.lorrorex.courser.view.course;

import android.content.Context;
import android.widget.CheckBox;

import com.lorrorex.ra.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 选择题作答卡片：A到D四个选项，单选题只能选一个
 */
public class CourseQuestionChoiceCard extends BaseCourseQuestionCard {

    /**
     * Index i here matches boxes[i]; the letters are what get stored in user_answer.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D"};

    CheckBox firstChoiceCheckBox;
    CheckBox secondChoiceCheckBox;
    CheckBox thirdChoiceCheckBox;
    CheckBox fourthChoiceCheckBox;

    private final CheckBox[] boxes;

    /**
     * One listener instance serves all four boxes; refreshViews detaches and re-attaches this same
     * object.
     */
    private final ChoiceCheckedListener listener = new ChoiceCheckedListener(this);

    public CourseQuestionChoiceCard(Context context) {
        super(context, R.layout.view_course_question_choice_card);
        firstChoiceCheckBox = (CheckBox) findViewById(R.id.coursetestchoicecard_first_choice_checkbox);
        secondChoiceCheckBox = (CheckBox) findViewById(R.id.coursetestchoicecard_second_choice_checkbox);
        thirdChoiceCheckBox = (CheckBox) findViewById(R.id.coursetestchoicecard_third_choice_checkbox);
        fourthChoiceCheckBox = (CheckBox) findViewById(R.id.coursetestchoicecard_fourth_choice_checkbox);
        boxes = new CheckBox[]{firstChoiceCheckBox, secondChoiceCheckBox, thirdChoiceCheckBox, fourthChoiceCheckBox};
    }

    /**
     * 按已选的答案勾选，勾选时不触发监听
     */
    @Override
    protected void refreshViews() {
        for (int i = 0; i < boxes.length; i++) {
            // Detached first so the setChecked below is not reported back as a user change.
            boxes[i].setOnCheckedChangeListener(null);
            boxes[i].setChecked(question.user_answer != null && question.user_answer.contains(LETTERS[i]));
            boxes[i].setOnCheckedChangeListener(listener);
        }
    }

    /**
     * 选中或取消一个选项；单选题选中时替换原答案。答案按字母排序
     */
    void updateUserAnswer(String answer, boolean checked) {
        // Created lazily, so a question with no answer yet keeps null until the first change.
        if (question.user_answer == null) {
            question.user_answer = new ArrayList<String>();
        }
        // When question_type is 1, checking clears the list first, e.g. ["A"] plus check "C" gives
        // ["C"]; unchecking never clears.
        if (checked && question.question_type == 1) {
            question.user_answer.clear();
        }
        // Removing before adding keeps each letter at most once, and on uncheck this removal is
        // the whole change.
        question.user_answer.remove(answer);
        if (checked) {
            question.user_answer.add(answer);
            // Sorting keeps the order fixed whatever the click order, e.g. ["C"] then check "A"
            // gives ["C","A"] and then ["A","C"].
            Collections.sort(question.user_answer);
        }
    }
}
