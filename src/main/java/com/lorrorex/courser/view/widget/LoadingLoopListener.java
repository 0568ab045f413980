/*
 * Restarts the given AnimatorSet each time it ends, so the PointLoading animation loops until the
 * loading's stopped flag is set.
 */
package com.lorrorex.courser.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

class LoadingLoopListener extends AnimatorListenerAdapter{

    final PointLoading loading;
    final AnimatorSet animatorSet;

    LoadingLoopListener(PointLoading loading,AnimatorSet set){
        this.loading = loading;
        this.animatorSet = set;
    }

    @Override public void onAnimationEnd(Animator animation) {
        // Setting stopped does not cut a cycle short; the loop ends only when the current cycle
        // finishes.
        if (!loading.stopped) {
            animatorSet.start();
        }
    }
}
