/*
 * Plays one audio source at a time through a singleton that owns the current MediaPlayer and its
 * listener. play calls stop first, then creates, prepares and starts a new player. Completion,
 * player errors and setup exceptions each end in stop, which releases the player and clears the
 * listener, and only then notify the listener captured beforehand.
 */
package com.lorrorex.courser.util;

import android.media.MediaPlayer;

/**
 * 语音播放：同一时间只播放一段，开始新的播放会停止上一段
 */
public class VoicePlayerUtils {

    /** 播放结束或出错的回调 */
    public interface VoicePlayerListener {
        void onVoicePlayerCompleted();

        void onVoicePlayerError(int what);
    }

    private static VoicePlayerUtils instance;

    private MediaPlayer player;

    private VoicePlayerListener listener;

    public static synchronized VoicePlayerUtils getInstance() {
        if (instance == null) {
            instance = new VoicePlayerUtils();
        }
        return instance;
    }

    /**
     * 播放本地文件或网络地址；无法播放时回调onVoicePlayerError
     */
    public void play(String path, VoicePlayerListener playerListener) {
        stop();
        listener = playerListener;
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Captured before stop, because stop sets the listener field to null.
                VoicePlayerListener done = listener;
                stop();
                if (done != null) {
                    done.onVoicePlayerCompleted();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail(what);
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener.
                return true;
            }
        });
        try {
            player.setDataSource(path);
            // prepare is synchronous, so for a network path this call blocks the calling thread
            // until the stream is ready.
            player.prepare();
            player.start();
        } catch (Exception e) {
            fail(MediaPlayer.MEDIA_ERROR_UNKNOWN);
        }
    }

    private void fail(int what) {
        VoicePlayerListener failed = listener;
        stop();
        if (failed != null) {
            failed.onVoicePlayerError(what);
        }
    }

    /**
     * 停止播放，不回调
     */
    public void stop() {
        listener = null;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public boolean isPlaying() {
        // True whenever a player exists; after completion or an error stop has released it, so
        // this turns false.
        return player != null;
    }

    /**
     * 当前播放到的毫秒数，没有播放时为0
     */
    public int getCurrentPlayingTime() {
        return player == null ? 0 : player.getCurrentPosition();
    }
}
