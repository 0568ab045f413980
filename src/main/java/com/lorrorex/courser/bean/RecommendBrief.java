package com.lorrorex.courser.bean;

import com.lorrorex.courser.model.contact.ContractBase;

import java.util.List;

/**
 * 志愿推荐概要（按分数、省份、科目）
 */
public class RecommendBrief extends ContractBase {

    /** 推荐的院校，按最低分从高到低 */
    public List<String> colleges;
}
