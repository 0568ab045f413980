/*
 * Shows or hides the photo browser's top and bottom bars when the user taps in the area between
 * them. It tells the fragment when a touch starts and ends. Every path returns false, so the view
 * still handles the event itself.
 */
package com.lorrorex.courser.fragment.teacher;

import android.view.MotionEvent;
import android.view.View;

class BrowserTouchListener implements View.OnTouchListener {
    final TeacherPhotoBrowserFragment fragment;

    BrowserTouchListener(TeacherPhotoBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float y = event.getY();
        float headerY = fragment.topBar.getY();
        float footerY = fragment.bottomBar.getY();
        // Only touches between the top and bottom bars are handled
        if (y < headerY + fragment.topBar.getHeight() || y > footerY) {
            return false;
        } else {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!fragment.isAnimating) {
                        fragment.onTouchStart();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                // On release or cancel, visible bars are hidden and hidden bars are shown, unless
                // paging or an animation is under way. onTouchEnd is called in every case.
                case MotionEvent.ACTION_UP:
                    if (!fragment.isPaging && fragment.barsVisible && !fragment.isAnimating) {
                        fragment.hideBars();
                    } else if (!fragment.isPaging && !fragment.barsVisible && !fragment.isAnimating) {
                        fragment.showBars();
                    }
                    fragment.onTouchEnd();
                    break;
            }
            return false;
        }
    }
}
