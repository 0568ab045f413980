/*
 * Draws a row of three small blue views and animates their alpha one after another. start cancels
 * anything running and builds a fresh AnimatorSet, and stop cancels and drops it. The set's
 * listener is built around both this view and that exact set.
 */
package com.lorrorex.courser.view.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * 加载中的三个圆点，依次变淡再变亮，start后一直循环到stop
 */
public class PointLoading extends LinearLayout {

    private static final int POINT_COUNT = 3;

    /**
     * Package-visible and volatile so other code in the package can read it from any thread. It
     * starts true because nothing animates until start.
     */
    volatile boolean stopped = true;

    private AnimatorSet animatorSet;

    public PointLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 8dp in pixels, and each side margin is half of it, so neighbours end up one
        // dot-width apart. At density 2 the dot is 16 px, each margin is 8 px and the gap is 16
        // px.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < POINT_COUNT; i++) {
            View point = new View(context);
            point.setBackgroundColor(0xFF1E88E5);
            LayoutParams params = new LayoutParams(size, size);
            params.leftMargin = params.rightMargin = size / 2;
            addView(point, params);
        }
    }

    public void start() {
        // Cancels any earlier set first, so calling start twice never leaves two sets animating
        // the same dots.
        stop();
        stopped = false;
        Animator[] animators = new Animator[POINT_COUNT];
        for (int i = 0; i < POINT_COUNT; i++) {
            // Each dot goes from full alpha to 0.2 and back in 300 ms. Played in sequence, one
            // round of the three takes 900 ms.
            animators[i] = ObjectAnimator.ofFloat(getChildAt(i), "alpha", 1f, 0.2f, 1f).setDuration(300);
        }
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animators);
        animatorSet.addListener(new LoadingLoopListener(this, animatorSet));
        animatorSet.start();
    }

    public void stop() {
        stopped = true;
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
    }
}
