/*
 * Reacts to player info codes by updating the view's play state, recording stalls in BuryModel,
 * and passing some codes to view methods. Buffering start sets Loading and, once prepared, records
 * a caton start time and position. Buffering end records the end time, adds the caton and sets
 * Playing. Every code returns true, known or not.
 */
package com.lorrorex.courser.view.player;

import com.lorrorex.courser.business.bury.BuryModel;
import com.lorrorex.courser.util.DateTimeUtils;
import com.lorrorex.courser.util.MyLogger;

import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

class PlayerInfoListener implements IMediaPlayer.OnInfoListener {
    final LivePlayView playView;

    PlayerInfoListener(LivePlayView view) {
        playView = view;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                MyLogger.d("ijkmedia", String.format(Locale.getDefault(), "MEDIA_INFO_BUFFERING_END (%d , %d)", what, extra));
                BuryModel.getInstance().initCaton().setCatonEndTime(DateTimeUtils.getCurrentTime());
                BuryModel.getInstance().addCaton();
                playView.updateStateSwitch(LivePlayView.PlayState.Playing);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                MyLogger.d("ijkmedia", String.format(Locale.getDefault(), "MEDIA_INFO_BUFFERING_START (%d , %d)", what, extra));
                playView.bufferingStartTime = DateTimeUtils.getCurrentTime();
                // Position is read only from a prepared player, so a stall during first load
                // stores bufferingStartTime but no caton start.
                if (playView.mediaPlayer != null && playView.isPrepared) {
                    BuryModel.getInstance().initCaton().setCatonStartTime(DateTimeUtils.getCurrentTime());
                    BuryModel.getInstance().initCaton().setCatonTime(String.valueOf(playView.mediaPlayer.getCurrentPosition()));
                }
                playView.updateStateSwitch(LivePlayView.PlayState.Loading);
                break;

            case 704:
                MyLogger.d("ijkmedia", String.format(Locale.getDefault(), "MEDIA_INFO_BUFFERING_HALT (%d , %d)", what, extra));
                // The IP address comes only from IjkMediaPlayer; other players skip
                // onBufferingHalt.
                if (playView.mediaPlayer instanceof IjkMediaPlayer) {
                    IjkMediaPlayer mediaPlayer = (IjkMediaPlayer) playView.mediaPlayer;
                    final String ip = mediaPlayer.getVideoIpAddress();
                    playView.onBufferingHalt(ip);
                }
                break;
            case 705:
                // Code 705 changes the url only before preparation, and resets the player first
                // when needResetPlayer is set.
                if (!playView.isPrepared) {
                    if (playView.needResetPlayer) {
                        playView.resetPlayer();
                    }
                    playView.autoChangeLiveUrl();
                } else {
                    MyLogger.d(LivePlayView.TAG, "player is prepare , do not auto change live url.");
                }
                break;
            case 706:
                playView.onStreamChanged();
                break;
        }
        return true;
    }
}
