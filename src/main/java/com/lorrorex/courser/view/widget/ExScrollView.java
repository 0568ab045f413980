/*
 * ScrollView that reports how far it can scroll beyond the first child of its content.
 */
package com.lorrorex.courser.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 内容分“头部+列表”两段的ScrollView：头部是内容的第一个子视图。
 */
public class ExScrollView extends ScrollView {

    public ExScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 头部之外还能滚动的距离：最大滚动距离减去头部的高度
     */
    public int getExScrollRange() {
        if (getChildCount() == 0) {
            return 0;
        }
        // The single child must be a ViewGroup for this cast to work.
        ViewGroup content = (ViewGroup) getChildAt(0);
        int head = content.getChildCount() > 0 ? content.getChildAt(0).getHeight() : 0;
        // Content 1500, view 800 and head 300 give 400; content that fits in the view gives minus
        // the head height.
        return Math.max(0, content.getHeight() - getHeight()) - head;
    }
}
