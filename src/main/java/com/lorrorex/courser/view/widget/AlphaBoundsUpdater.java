/*
 * Moves the top edge of AlphaDynamicView's fBounds to each animated integer value and asks for a
 * redraw.
 */
package com.lorrorex.courser.view.widget;

import android.animation.ValueAnimator;

class AlphaBoundsUpdater implements ValueAnimator.AnimatorUpdateListener {

    final AlphaDynamicView view;

    AlphaBoundsUpdater(AlphaDynamicView view){
        this.view = view;
    }

    @Override public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        // Frames that arrive before fBounds exists are ignored; postInvalidate schedules the
        // redraw and may be called off the UI thread.
        if (view.fBounds != null) {
            view.fBounds.top = value;
            view.postInvalidate();
        }
    }
}
