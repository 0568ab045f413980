/*
 * Holds the browser fragment's isAnimating flag true while an animation runs, so
 * BrowserTouchListener ignores taps that begin or end during it.
 */
package com.lorrorex.courser.fragment.teacher;

import android.view.animation.Animation;

class BrowserAnimationListener implements Animation.AnimationListener {
    final TeacherPhotoBrowserFragment fragment;

    BrowserAnimationListener(TeacherPhotoBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.isAnimating = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.isAnimating = false;
    }
}
