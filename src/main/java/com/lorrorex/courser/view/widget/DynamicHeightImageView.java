/*
 * ImageView whose height is always half its measured width.
 */
package com.lorrorex.courser.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 高度随宽度变化的图片（宽高比2:1）
 */
public class DynamicHeightImageView extends ImageView {

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec and the drawable size are ignored; width 300 gives height 150, and odd
        // widths round down.
        setMeasuredDimension(width, width / 2);
    }
}
