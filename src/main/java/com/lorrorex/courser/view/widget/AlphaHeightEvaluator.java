/*
 * Animator evaluator for AlphaDynamicView that ignores the start and end values and derives each
 * frame from the view's current height.
 */
package com.lorrorex.courser.view.widget;

import android.animation.TypeEvaluator;

class AlphaHeightEvaluator implements TypeEvaluator {
    final AlphaDynamicView view;

    AlphaHeightEvaluator(AlphaDynamicView view){
        this.view = view;
    }

    @Override public Object evaluate(float fraction, Object startValue, Object endValue) {
        return evaluateHeight(fraction, (Integer) startValue, (Integer) endValue);
    }

    public Integer evaluateHeight(float fraction, Integer startValue, Integer endValue) {
        // The value shrinks linearly from the full height to 0; for example, height 400 at
        // fraction 0.25 gives (1 - 0.25) * 400 = 300.
        return (int)((1.0f-fraction)*view.getHeight());
    }
}
