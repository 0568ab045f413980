/*
 * A relative layout that reads changes in its own height as the soft keyboard showing or hiding. A
 * shrink is reported to the listener at once. A growth is handed to a task posted to the view's
 * message queue, so it runs after the current layout pass.
 */
package com.lorrorex.courser.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 根布局：软键盘弹出时高度变小、收起时变大，由此告诉监听器键盘是否显示
 */
public class SoftOperatorRelativaLayout extends RelativeLayout {

    public interface SoftInputListener {
        void onSoftInputChanged(boolean shown);
    }

    SoftInputListener softInputListener;

    public SoftOperatorRelativaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSoftInputListener(SoftInputListener listener) {
        softInputListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skips the first layout, where oldh is 0, and changes where only the width moved.
        if (oldh == 0 || h == oldh) {
            return;
        }
        // A shrink, say from 1800 to 1000 px, reports the keyboard as shown right away; with no
        // listener set, nothing happens.
        if (h < oldh) {
            if (softInputListener != null) {
                softInputListener.onSoftInputChanged(true);
            }
        } else {
            // 布局完成后再通知，监听器可以马上改布局
            post(new HideSoftKeyboardTask(this));
        }
    }
}
