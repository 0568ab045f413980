/*
 * Releases the view's oldMediaPlayer if one is set, swallowing any exception and printing it only
 * in debug builds.
 */
package com.lorrorex.courser.view.player;

import com.lorrorex.courser.util.MyLogger;

class ReleasePlayerTask implements Runnable {
    final LivePlayView playView;
    
    ReleasePlayerTask(LivePlayView view) {
        playView = view;
    }
    
    @Override
    public void run() {
        try {
            if (playView.oldMediaPlayer != null) {
                playView.oldMediaPlayer.release();
            }
        } catch (Exception e) {
            if (MyLogger.isDebug) {
                e.printStackTrace();
            }
        }
        // Cleared even after a failed release, so a later run does not try the same player again.
        playView.oldMediaPlayer = null;
    }
}
