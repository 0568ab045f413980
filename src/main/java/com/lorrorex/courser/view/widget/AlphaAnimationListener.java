/*
 * Tracks whether the AlphaDynamicView animation is running by switching the view's shared
 * bAnimating flag from the animator's lifecycle callbacks.
 */
package com.lorrorex.courser.view.widget;

import android.animation.Animator;

class AlphaAnimationListener implements Animator.AnimatorListener {

    final AlphaDynamicView view;

    AlphaAnimationListener(AlphaDynamicView view){
        this.view = view;
    }

    @Override public void onAnimationStart(Animator animation) {
        view.bAnimating = true;
    }

    /**
     * Both end and cancel clear the flag, so an interrupted animation does not leave the view
     * marked as animating.
     */
    @Override public void onAnimationEnd(Animator animation) {
        view.bAnimating = false;
    }

    @Override public void onAnimationCancel(Animator animation) {
        view.bAnimating = false;
    }

    @Override public void onAnimationRepeat(Animator animation) {
    }
}
