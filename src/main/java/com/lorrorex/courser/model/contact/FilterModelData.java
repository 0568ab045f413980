package com.lorrorex.courser.model.contact;

/**
 * 筛选条件数据
 */
public class FilterModelData {
    // 筛选类型
    public int type;

    // 筛选的具体条件
    public String name;
}
