/*
 * FrameLayout whose height is always derived from its width, and which can hand all of its own
 * touch events to another view set through setAttachedView. The attached reference is dropped on
 * detach, so later touches fall back to normal FrameLayout handling.
 */
package com.lorrorex.courser.view.shared;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class VideoViewSpace extends FrameLayout {
    private View attachedView;
    
    private static final double ASPECT_RATIO = 0.5625;
    
    public VideoViewSpace(Context context) {
        super(context);
    }

    public VideoViewSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAttachedView(View view) {
        attachedView = view;
    }

    @Override
    protected void onDetachedFromWindow() {
        attachedView = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	int width = MeasureSpec.getSize(widthMeasureSpec);
    	// Both specs are forced to EXACTLY and the parent's height spec is ignored; e.g. a width
    	// of 1080 gives a height of (int)(1080*0.5625) = 607.
    	super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int)(width*ASPECT_RATIO), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a view is attached, the event is reported as consumed whatever that view did with
        // it.
        if (attachedView != null) {
            attachedView.dispatchTouchEvent(event);
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }
}
