/*
 * Sends every touch on the view to the shared gestureDetector, then calls onTouchReleased when a
 * finger lifts or the gesture is cancelled; the detector's result is returned.
 */
package com.lorrorex.courser.view.player;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {

    final LivePlayView playView;

    TouchListener(LivePlayView view) {
        playView = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int iAction = event.getAction();
        boolean result = playView.gestureDetector.onTouchEvent(event);
        // Masking drops pointer-index bits before the comparison.
        switch (iAction & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                playView.onTouchReleased();
                break;
        }
        return result;
    }

}
