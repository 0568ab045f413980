/*
 * Runnable that starts playback of the view's playUrl, read when it runs, not when it is built.
 */
package com.lorrorex.courser.view.player;

class PlayUrlTask implements Runnable {
    final LivePlayView playView;

    PlayUrlTask(LivePlayView view) {
        playView = view;
    }

    @Override
    public void run() {
        playView.startPlay(playView.playUrl);
    }
}
