package com.lorrorex.courser.bean;

import com.lorrorex.courser.model.contact.ContractBase;

/**
 * 志愿推荐概要（按分数、省份、科目）
 */
public class RecommendBrief extends ContractBase {
}
