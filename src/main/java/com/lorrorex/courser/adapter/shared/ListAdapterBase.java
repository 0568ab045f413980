/*
 * Base for list adapters that keeps the context and one data object; subclasses read data
 * directly, and setData swaps it and redraws attached views.
 */
package com.lorrorex.courser.adapter.shared;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * 列表适配器基类，持有上下文和整份列表数据
 */
public abstract class ListAdapterBase<T> extends BaseAdapter {

    public Context context;

    protected T data;

    public ListAdapterBase(Context context) {
        this.context = context;
    }

    /**
     * 替换数据并刷新列表
     */
    public void setData(T data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
