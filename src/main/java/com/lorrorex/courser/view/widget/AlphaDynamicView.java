/*
 * Paints a translucent rectangle over its children while an animation runs. play builds a
 * full-width rectangle of zero height at the bottom, then animates a value from the view's height
 * down to 0 over DURATION milliseconds. Helper objects built with this view supply the evaluator,
 * the per-frame update and the animation listener. dispatchDraw paints fBounds only while
 * bAnimating is set.
 */
package com.lorrorex.courser.view.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 带一次“亮光上升”动画的容器：半透明的亮色从底部升到顶部，结束后消失，用来吸引注意。
 */
public class AlphaDynamicView extends FrameLayout {

    /**
     * Animation length in milliseconds.
     */
    private static final int DURATION = 800;

    private final Paint paint = new Paint();

    /**
     * Read by play to reject overlapping runs and by dispatchDraw to decide whether to paint.
     */
    boolean bAnimating;

    /** 亮色的区域，动画中只有上边在变 */
    Rect fBounds;

    public AlphaDynamicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x66FFFFFF);
        setWillNotDraw(false);
    }

    /**
     * 播放一次；正在播放时不重复
     */
    public void play() {
        // A view that has not been laid out has height 0 and nothing to cover, so the call is
        // ignored.
        if (bAnimating || getHeight() == 0) {
            return;
        }
        // Example: for a 200 px tall view the rectangle starts as (0,200)-(width,200), which is
        // empty, and the animated value runs from 200 down to 0.
        fBounds = new Rect(0, getHeight(), getWidth(), getHeight());
        ValueAnimator animator = ValueAnimator.ofObject(new AlphaHeightEvaluator(this), getHeight(), 0);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new AlphaBoundsUpdater(this));
        animator.addListener(new AlphaAnimationListener(this));
        animator.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Painting after super puts the rectangle above the children.
        if (bAnimating && fBounds != null) {
            canvas.drawRect(fBounds, paint);
        }
    }
}
