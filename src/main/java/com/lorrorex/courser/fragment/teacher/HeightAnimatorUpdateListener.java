/*
 * Sets a view's height from a ValueAnimator on every frame by writing the animated value into the
 * view's layout params and applying them again. The animator must produce Integer values, or the
 * cast fails.
 */
package com.lorrorex.courser.fragment.teacher;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

class HeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final TeacherListMainFragment fragment;
    final View view;

    HeightAnimatorUpdateListener(TeacherListMainFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
        layoutParams.height = value;
        this.view.setLayoutParams(layoutParams);
    }
}
