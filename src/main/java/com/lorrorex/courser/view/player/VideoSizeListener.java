/*
 * Updates the video layout only for a positive size while the player is prepared and paused. A 0x0
 * size or a change during playback is ignored, and exceptions are printed only in debug builds.
 */
package com.lorrorex.courser.view.player;

import com.lorrorex.courser.util.MyLogger;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class VideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {

    final LivePlayView playView;

    VideoSizeListener(LivePlayView view) {
        playView = view;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
        try {
            if (width > 0 && height > 0 && playView.isPrepared && playView.mediaPlayer != null && !playView.mediaPlayer.isPlaying()) {
                playView.updateVideoLayout();
            }
        } catch (Exception e) {
            if (MyLogger.isDebug) {
                e.printStackTrace();
            }
        }
    }
}
