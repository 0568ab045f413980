/*
 * Tells listeners how data arrived: from the local cache, as an appended page, or as a fresh first
 * page.
 */
package com.lorrorex.courser.model.base;

/**
 * 数据加载方式
 */
public enum LoadDataType {
    LoadFromCache,
    LoadMore,
    Refresh
}
