/*
 * A frame layout that can be told to take over touch gestures before its children see them. The
 * flag is kept in one field and read on every intercept check.
 */
package com.lorrorex.courser.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * 打开拦截后，触摸事件不再交给子视图，而是交给本视图的OnTouchListener（拖动排序时用）。
 */
public class InterceptLayout extends FrameLayout {

    private boolean interceptEvent;

    public InterceptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptEvent(boolean interceptEvent) {
        this.interceptEvent = interceptEvent;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When the flag is false, the FrameLayout default decides, so child views keep their
        // events.
        return interceptEvent || super.onInterceptTouchEvent(ev);
    }
}
