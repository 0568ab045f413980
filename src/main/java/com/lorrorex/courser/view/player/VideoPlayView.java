/*
 * A simpler player view. play releases any previous player, creates an IjkMediaPlayer and prepares
 * it asynchronously. The view itself handles prepare, completion, error and click events.
 * setStatus is the single place status changes: it updates the play button label and restarts the
 * progress runnable, which only ticks while Playing. pause and resume are meant to come in pairs:
 * resume restarts only what pause stopped.
 */
package com.lorrorex.courser.view.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrorex.courser.util.DateTimeUtils;
import com.lorrorex.ra.R;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 简单的视频播放视图：播放/暂停、进度时间、全屏；点击画面显示或隐藏控制条
 */
public class VideoPlayView extends FrameLayout implements View.OnClickListener, IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener {

    private static final int PROGRESS_INTERVAL = 500;

    public enum PlayStatus {
        Idle, Preparing, Playing, Paused, Completed, Error
    }

    /** 控制条显示或隐藏，参数是View的可见性 */
    public interface BarVisibilityListener {
        void onBarVisibilityChanged(int visibility);
    }

    /** 点击全屏按钮 */
    public interface ScreenChangedListener {
        void onScreenChanged(boolean isFullscreen);
    }

    private final View controlBar;

    private final TextView playButton;

    private final TextView timeText;

    private final TextView titleText;

    private final TextView fullButton;

    /**
     * Null before play and after release; start and pause assume it is set whenever status is
     * Paused, Completed or Playing.
     */
    private IMediaPlayer player;

    private PlayStatus status = PlayStatus.Idle;

    /**
     * Checked once preparation ends; start during Preparing sets it so the pending player starts
     * when ready.
     */
    private boolean autoPlay;

    /**
     * Remembers whether pause interrupted playback, so resume restarts only in that case.
     */
    private boolean resumeOnReturn;

    /**
     * Changed only by setFullScreen; the full-screen button reads it to choose the opposite
     * orientation.
     */
    private boolean fullScreen;

    private BarVisibilityListener barVisibilityListener;

    private ScreenChangedListener screenChangedListener;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling as soon as status leaves Playing.
            if (player != null && status == PlayStatus.Playing) {
                timeText.setText(DateTimeUtils.formatSeconds((int) (player.getCurrentPosition() / 1000)));
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public VideoPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_video_play, this);
        controlBar = findViewById(R.id.video_play_bar);
        playButton = (TextView) findViewById(R.id.video_play_button);
        timeText = (TextView) findViewById(R.id.video_play_time);
        titleText = (TextView) findViewById(R.id.video_play_title);
        fullButton = (TextView) findViewById(R.id.video_play_full);
        playButton.setOnClickListener(this);
        fullButton.setOnClickListener(this);
        setOnClickListener(this);
    }

    public void play(String url, boolean autoPlay, String code, String title) {
        // Releasing first stops any previous player, and setStatus(Idle) resets the button before
        // the new one is prepared.
        release();
        this.autoPlay = autoPlay;
        titleText.setText(title);
        player = new IjkMediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setDataSource(url);
        player.prepareAsync();
        setStatus(PlayStatus.Preparing);
    }

    public void pause() {
        // When nothing was playing this only clears the flag, so resume does nothing later.
        resumeOnReturn = status == PlayStatus.Playing;
        if (resumeOnReturn) {
            player.pause();
            setStatus(PlayStatus.Paused);
        }
    }

    public void resume() {
        if (resumeOnReturn) {
            resumeOnReturn = false;
            start();
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        // Status becomes Idle even when there was no player.
        setStatus(PlayStatus.Idle);
    }

    public void setFullScreen(boolean fullScreen) {
        // Only updates the button text and title visibility; orientation itself is changed by the
        // button tap.
        this.fullScreen = fullScreen;
        fullButton.setText(fullScreen ? R.string.live_play_exit_full : R.string.live_play_full);
        titleText.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
    }

    public void setOnBarVisibleChangedListener(BarVisibilityListener listener) {
        barVisibilityListener = listener;
    }

    public void setOnScreenChangedListener(ScreenChangedListener listener) {
        screenChangedListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == playButton) {
            if (status == PlayStatus.Playing) {
                pause();
                // A user pause clears the flag so a later resume from the host does not restart a
                // video the user paused.
                resumeOnReturn = false;
            } else {
                start();
            }
        } else if (v == fullButton) {
            ((Activity) getContext()).setRequestedOrientation(fullScreen
                    ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            // The button requests the orientation opposite to fullScreen and reports the inverted
            // value; fullScreen changes only when setFullScreen is called.
            if (screenChangedListener != null) {
                screenChangedListener.onScreenChanged(!fullScreen);
            }
        } else {
            // Any tap on the view outside the two buttons toggles the control bar and reports its
            // new visibility.
            controlBar.setVisibility(controlBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            if (barVisibilityListener != null) {
                barVisibilityListener.onBarVisibilityChanged(controlBar.getVisibility());
            }
        }
    }

    private void start() {
        // Completed seeks to 0 first, so the play button replays from the start; Idle and Error
        // are ignored, so after an error only play can restart.
        if (status == PlayStatus.Paused || status == PlayStatus.Completed) {
            if (status == PlayStatus.Completed) {
                player.seekTo(0);
            }
            player.start();
            setStatus(PlayStatus.Playing);
        } else if (status == PlayStatus.Preparing) {
            // Playback cannot start yet, so it is deferred to onPrepared.
            autoPlay = true;
        }
    }

    private void setStatus(PlayStatus status) {
        this.status = status;
        playButton.setText(status == PlayStatus.Playing ? R.string.live_play_pause : R.string.live_play_play);
        // Removing before posting keeps a single progress loop however often status changes.
        removeCallbacks(progress);
        post(progress);
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Status goes to Paused first so start passes its Paused check when autoPlay is set.
        setStatus(PlayStatus.Paused);
        if (autoPlay) {
            start();
        }
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        setStatus(PlayStatus.Completed);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        setStatus(PlayStatus.Error);
        return true;
    }
}
