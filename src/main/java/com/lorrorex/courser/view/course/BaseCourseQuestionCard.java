/*
 * Base class for question cards. It inflates the subclass's layout, which must contain the title
 * and content image views, and shows the question number, type and image. setQuestion stores the
 * question and calls refreshViews last, so subclasses can read question inside refreshViews.
 * Nothing may rely on question before the first setQuestion.
 */
package com.lorrorex.courser.view.course;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.courser.model.contact.QuestionInfo;
import com.lorrorex.courser.util.ImageRender;
import com.lorrorex.ra.R;

/**
 * 试卷题目卡片的基类：题号、题型和题目图片（点击看大图），子类显示作答或批改部分
 */
public abstract class BaseCourseQuestionCard extends FrameLayout {

    /**
     * Null until setQuestion runs; subclasses and ContentImageClickListener read it.
     */
    QuestionInfo question;

    private final TextView titleView;

    private final ImageView contentImage;

    BaseCourseQuestionCard(Context context, int layoutId) {
        super(context);
        LayoutInflater.from(context).inflate(layoutId, this);
        titleView = (TextView) findViewById(R.id.coursequestioncard_title);
        contentImage = (ImageView) findViewById(R.id.coursequestioncard_content_image);
        contentImage.setOnClickListener(new ContentImageClickListener(this));
    }

    /**
     * 显示第number题
     */
    public void setQuestion(int number, QuestionInfo question) {
        this.question = question;
        // Type 1 is single choice and 2 is multiple choice; any other value, such as 3, falls to
        // the image-question label.
        int type = question.question_type == 1 ? R.string.coursequestion_single
                : question.question_type == 2 ? R.string.coursequestion_multiple : R.string.coursequestion_image;
        // For example, number 4 with a single-choice question fills the title format with 4 and
        // the single-choice label.
        titleView.setText(getContext().getString(R.string.coursequestion_title, number, getContext().getString(type)));
        ImageRender.getInstance().setImage(contentImage, question.content_image == null ? null : question.content_image.url,
                R.drawable.pic_default_item);
        refreshViews();
    }

    protected abstract void refreshViews();
}
