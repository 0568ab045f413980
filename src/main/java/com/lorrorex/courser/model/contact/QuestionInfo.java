/*
 * One exam question with content and analysis images, the user's answer as letters or an image,
 * and, after marking, the right answers and result.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

/**
 * 试卷中的一道题。question_type：1单选，2多选，3图片作答
 */
public class QuestionInfo {

    public int question_id;

    public int question_type;

    public ImageInfo content_image;

    public ImageInfo question_analysis;

    /** 选择题的答案，如["A","C"] */
    public List<String> user_answer;

    public UserIcon user_answer_image;

    /** 批改后才有：选择题的正确答案，以及是否答对 */
    public List<String> right_answer;

    public boolean is_right;

    /** 本地标记：放弃作答的图片题 */
    public boolean isDiscarded;
}
