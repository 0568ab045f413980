/*
 * Holds one name string as base data for filtering and sorting.
 */
package com.lorrorex.courser.model.contact;

/**
 * 筛选排序基础数据
 */
public class FilterSortBaseData {
    public String name;
}
