/*
 * When playback ends, marks the view completed and not to be played, and sets its state to
 * Finished. It then notifies the view, any completion listener and, if enabled, the finish
 * notifier, in that order.
 */
package com.lorrorex.courser.view.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class PlayerCompletionListener implements IMediaPlayer.OnCompletionListener {

    final LivePlayView playView;

    PlayerCompletionListener(LivePlayView view) {
        playView = view;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        // Once this is set, a double tap will not resume playback.
        playView.isCompleted = true;
        playView.shouldPlay = false;
        playView.updateStateSwitch(LivePlayView.PlayState.Finished);
        playView.onPlayCompleted();
        if (playView.playCompletionListener != null) {
            playView.playCompletionListener.onComplete();
        }
        if (playView.finishNotifyEnabled) {
            playView.finishNotifier.notifyFinished();
        }
    }

}
