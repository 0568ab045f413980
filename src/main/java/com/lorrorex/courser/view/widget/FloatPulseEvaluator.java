/*
 * Evaluator for VoiceSimulateView that turns the animation fraction into a triangle wave and
 * ignores the start and end values.
 */
package com.lorrorex.courser.view.widget;

import android.animation.TypeEvaluator;

class FloatPulseEvaluator implements TypeEvaluator {
    final VoiceSimulateView view;

    FloatPulseEvaluator(VoiceSimulateView view){
        this.view = view;
    }

    @Override public Object evaluate(float fraction, Object startValue, Object endValue) {
        return evaluateTriangle(fraction, (Float) startValue, (Float) endValue);
    }

    public Float evaluateTriangle(float fraction, Float startValue, Float endValue) {
        // Rises from 0 to 1 over the first half and falls back to 0 over the second half;
        // fractions 0.25 and 0.75 both give 0.5.
        if (fraction <= 0.5f) {
            return fraction * 2f;
        } else {
            return 2f - fraction * 2f;
        }
    }
}
