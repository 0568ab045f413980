/*
 * A ListView that is sized to hold all its rows, so when it sits inside a scrolling parent the
 * whole list shows without scrolling of its own.
 */
package com.lorrorex.courser.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {
    public NoScrollListView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    public NoScrollListView(Context context){
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // measure all rows so the list is as tall as its content
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 fits in the size bits of a MeasureSpec, and AT_MOST lets ListView
        // total the height of every row.
        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
