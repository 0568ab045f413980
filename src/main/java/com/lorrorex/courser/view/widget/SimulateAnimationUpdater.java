/*
 * Scales each animated float by 0.05 into VoiceSimulateView's waveScale and asks for a redraw;
 * with the triangle evaluator, waveScale goes from 0 up to 0.05 and back.
 */
package com.lorrorex.courser.view.widget;

import android.animation.ValueAnimator;

class SimulateAnimationUpdater implements ValueAnimator.AnimatorUpdateListener{

    final VoiceSimulateView view;

    SimulateAnimationUpdater(VoiceSimulateView view){
        this.view = view;
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        view.waveScale = ((Float) animation.getAnimatedValue()) * 0.05f;
        view.postInvalidate();
    }
}
