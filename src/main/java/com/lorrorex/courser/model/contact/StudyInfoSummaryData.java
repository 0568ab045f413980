package com.lorrorex.courser.model.contact;

/**
 * 首页学习概况；status为0时有效
 */
public class StudyInfoSummaryData extends ContractBase {
}
