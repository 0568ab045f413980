/*
 * On a player error, logs the what and extra codes, clears shouldPlay, and lets the view react. It
 * then forwards the error to an external listener if one is set.
 */
package com.lorrorex.courser.view.player;

import com.lorrorex.courser.util.MyLogger;

import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerErrorListener implements IMediaPlayer.OnErrorListener {

    final LivePlayView playView;
    
    PlayerErrorListener(LivePlayView view) {
        playView = view;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        MyLogger.d("ijkmedia", String.format(Locale.getDefault(), "error (%d , %d)", what, extra));
        playView.shouldPlay = false;
        playView.onPlayError();
        if (playView.onErrorListener != null) {
            playView.onErrorListener.onError(mp, what, extra);
        }
        // Returning false reports the error to the player as not handled.
        return false;
    }

}
