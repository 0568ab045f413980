/*
 * GridView measured at its full content height, with refresh to rebind the data and measure again.
 */
package com.lorrorex.courser.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * 高度随内容撑开的GridView（可放在滚动视图中）
 */
public class CustomAutoFitGridView extends GridView {

    public CustomAutoFitGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure spec keeps its size in the low 30 bits, so the shift keeps this large limit
        // valid; AT_MOST lets GridView add up every row instead of taking its parent's height.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    /**
     * 数据变化后重新显示
     */
    public void refresh() {
        if (getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        }
        // Layout is requested even without a BaseAdapter, so the height is always recomputed.
        requestLayout();
    }
}
