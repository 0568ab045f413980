/*
 * Turns gestures on the player surface into playback actions: double tap pauses or resumes, single
 * tap toggles the controls, and a vertical drag changes volume. onDown opens each gesture by
 * clearing the axis lock and storing the current music stream volume in startVolume.
 */
package com.lorrorex.courser.view.player;

import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.lorrorex.courser.util.MyLogger;

class GestureListener extends GestureDetector.SimpleOnGestureListener {

    final LivePlayView playView;
    
    GestureListener(LivePlayView view) {
        playView = view;
    }

    // 当完成手势时识别是哪一根轴被拖动， 0 表示x轴 ,1表示y轴
    private int scrollAxis = -1;

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        try {
            // Nothing happens before the player is prepared, and a completed stream is not
            // resumed; any exception is swallowed and printed only in debug builds.
            if (playView.mediaPlayer != null && playView.isPrepared) {
                if (playView.mediaPlayer.isPlaying()) {
                    playView.pausePlay();
                } else if (!playView.isCompleted && playView.isPrepared) {
                    playView.shouldPlay = true;
                    playView.resumePlay();
                }
            }
        } catch (Exception e1) {
            if (MyLogger.isDebug) {
                e1.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        playView.toggleControlBar();
        playView.scheduleHideControls();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Both offsets are measured from the gesture's first touch, not per event.
        float deltaY = e2.getY() - e1.getY();
        float deltaX = e2.getX() - e1.getX();
        // The larger offset picks the axis, and a set axis stays locked, so a drag that starts
        // vertical never becomes horizontal. Example: dx 20 and dy -150, past the threshold, calls
        // changeVolume(-150) and locks axis 1.
        if (Math.abs(deltaX) > Math.abs(deltaY)) {
            if (Math.abs(deltaX) > LivePlayView.SCROLL_THRESHOLD) {
                if (scrollAxis != 1) {
                    scrollAxis = 0;
                }
            }
        } else {
            if (Math.abs(deltaY) > LivePlayView.SCROLL_THRESHOLD) {
                if (scrollAxis != 0) {
                    playView.changeVolume(deltaY);
                    scrollAxis = 1;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return super.onFling(e1, e2, velocityX, velocityY);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Cleared on every new touch so the previous gesture's lock does not carry over.
        scrollAxis = -1;
        playView.startVolume = playView.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return super.onDown(e);
    }
}
