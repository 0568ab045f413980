/*
 * Home page study summary giving the courses studied and the minutes spent.
 */
package com.lorrorex.courser.model.contact;

/**
 * 首页学习概况；status为0时有效
 */
public class StudyInfoSummaryData extends ContractBase {

    /** 学过的课程数和学习的分钟数 */
    public int course_count;
    public int study_minutes;
}
