/*
 * On each touch-down, turns off event interception in the fragment's interceptLayout. Other
 * actions pass through unchanged, and returning false lets the touch continue to the view.
 */
package com.lorrorex.courser.fragment.teacher;

import android.view.MotionEvent;
import android.view.View;

class InterceptTouchListener implements View.OnTouchListener {
    final TeacherListMainFragment fragment;

    InterceptTouchListener(TeacherListMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                fragment.interceptLayout.setInterceptEvent(false);
                break;
        }
        return false;
    }
}
