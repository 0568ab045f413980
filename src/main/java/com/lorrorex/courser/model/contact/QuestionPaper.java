/*
 * Server reply carrying the list of questions for a course test.
 */
package com.lorrorex.courser.model.contact;

import java.util.List;

/**
 * 课程试卷
 */
public class QuestionPaper extends ContractBase {

    public List<QuestionInfo> questions;
}
