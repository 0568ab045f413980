package com.lorrorex.courser.view.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hold-to-record touch handling: pressing down starts recording from Init, and lifting or
 * cancelling the touch stops a recording that is running.
 */
class VoiceRecorderTouchListener implements View.OnTouchListener {
    final VoiceRecorderView view;

    VoiceRecorderTouchListener(VoiceRecorderView view){
        this.view = view;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Presses in any state other than Init are ignored, so a press during playback or
                // after a recording is finished does not start a new one.
                if (view.state == VoiceRecorderView.VoiceRecorderState.Init) {
                    view.startRecord();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (view.state == VoiceRecorderView.VoiceRecorderState.Recording) {
                    view.stopRecord();
                }
                break;
            default:
                break;
        }
        // Returns false, so the listener never consumes the touch and the view's own touch
        // handling still receives every event.
        return false;
    }
}
