/*
 * Sets the subject panel to GONE only when its hide animation ends, so the panel stays on screen
 * while the animation plays.
 */
package com.lorrorex.courser.fragment.teacher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideAnimatorListener extends AnimatorListenerAdapter {
    final TeacherListMainFragment fragment;

    HideAnimatorListener(TeacherListMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.subjectPanel.setVisibility(View.GONE);
    }
}
