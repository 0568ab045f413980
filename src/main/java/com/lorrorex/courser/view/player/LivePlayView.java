/*
 * Plays a course video either from one on-demand URL or from a list of live lines, creating a
 * fresh IjkMediaPlayer for each URL. startPlay wires the player callbacks and prepares
 * asynchronously. preparedListener then starts or pauses according to shouldPlay. While playing,
 * the progress runnable updates the time text and keeps the danmaku layer in step. In live mode,
 * errors and halted buffering move on to the next line through autoChangeLiveUrl, and the line
 * button lets the user pick a line by hand. updateStateSwitch turns each PlayState into button
 * text and centre tips, and pausePlay and resumePlay record pause periods in BuryModel.
 */
package com.lorrorex.courser.view.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.courser.business.bury.BuryControl;
import com.lorrorex.courser.business.bury.BuryModel;
import com.lorrorex.courser.business.bury.bean.Stop;
import com.lorrorex.courser.model.contact.LiveUrl;
import com.lorrorex.courser.model.contact.LorrorexDanmakuBean;
import com.lorrorex.courser.util.DateTimeUtils;
import com.lorrorex.courser.util.MyLogger;
import com.lorrorex.ra.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import master.flame.danmaku.b.b.c_2;
import master.flame.danmaku.ui.widget.DanmakuView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 课程播放器：点播地址或直播的多条线路，控制条、手势音量、封面、弹幕，卡顿和暂停记入埋点
 */
public class LivePlayView extends FrameLayout {

    /**
     * Log tag, also passed to ImageLoadCallback for the poster image.
     */
    static final String TAG = "LivePlayView";

    /** 手势滑动超过这个距离（像素）才算拖动 */
    static final int SCROLL_THRESHOLD = 30;

    /**
     * Milliseconds the control bar stays up after a button tap.
     */
    private static final int HIDE_DELAY = 3000;

    /**
     * Milliseconds an auto-hidden tip stays visible.
     */
    private static final int TIP_DELAY = 1500;

    /**
     * Milliseconds between progress updates while playing.
     */
    private static final int PROGRESS_INTERVAL = 500;

    public enum PlayState {
        Init, Loading, Playing, Pause, Finished, Error
    }

    /** 播放完成 */
    public interface OnPlayCompletionListener {
        void onComplete();
    }

    /** 直播流结束 */
    public interface FinishNotifier {
        void notifyFinished();
    }

    /**
     * Current player; null before the first startPlay, after resetPlayer and after release.
     */
    IMediaPlayer mediaPlayer;

    /**
     * Holds the player detached by resetPlayer so the posted ReleasePlayerTask can reach it after
     * the new player is in mediaPlayer.
     */
    IMediaPlayer oldMediaPlayer;

    /**
     * URL of the current source; lineIndex and the line popup compare against it to find the
     * active live line.
     */
    String playUrl;

    /**
     * Set only by preparedListener; resumePlay refuses to start a player that has not reached this
     * point.
     */
    boolean isPrepared;

    /**
     * startPlay clears it; resumePlay does nothing while it is set.
     */
    boolean isCompleted;

    /**
     * Whether preparation should end in playback; pausePlay clears it, so a pause tapped during
     * Loading makes preparation end in Pause.
     */
    boolean shouldPlay;

    /**
     * False until the first startPlay, so the first call has no old player to reset; every later
     * call swaps the player out first.
     */
    boolean needResetPlayer;

    /**
     * Set by setLiveUrls and cleared by setVideoUrl, so it is true only in live mode.
     */
    boolean finishNotifyEnabled;

    /**
     * In this class it is only read for the log line in onBufferingHalt.
     */
    String bufferingStartTime;

    final AudioManager audioManager;

    /**
     * Music-stream volume when a volume gesture began; changeVolume offsets from it rather than
     * from the live volume.
     */
    int startVolume;

    final GestureDetector gestureDetector;

    final TextView tipView;

    OnPlayCompletionListener playCompletionListener;

    FinishNotifier finishNotifier;

    IMediaPlayer.OnErrorListener onErrorListener;

    private final View videoView;

    private final ImageView adView;

    private final DanmakuView danmakuView;

    private final View controlBar;

    private final TextView playButton;

    private final TextView timeText;

    private final TextView lineButton;

    private final TextView fullButton;

    /**
     * Null in on-demand mode, and that null is what makes failures show Error instead of switching
     * lines.
     */
    private List<LiveUrl> liveUrls;

    private PlayState state = PlayState.Init;

    private boolean landscape;

    private final Runnable hideControls = new Runnable() {
        @Override
        public void run() {
            controlBar.setVisibility(View.GONE);
        }
    };

    /**
     * Removing itself first keeps a single update loop even when it is posted again from prepare
     * and resume. Once the player stops playing it stops rescheduling. Example: position 65400 ms
     * shows 65 seconds and seeks the danmaku to 65400.
     */
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            removeCallbacks(this);
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                long position = mediaPlayer.getCurrentPosition();
                timeText.setText(DateTimeUtils.formatSeconds((int) (position / 1000)));
                danmakuView.seekTo(position);
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    /**
     * Runs once per player; size is known by now, so the layout is fitted before the first frame
     * is started.
     */
    private final IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            isPrepared = true;
            BuryControl.getInstance().sentLoadedTime(DateTimeUtils.getCurrentTime());
            updateVideoLayout();
            if (shouldPlay) {
                mp.start();
                updateStateSwitch(PlayState.Playing);
                post(progress);
            } else {
                updateStateSwitch(PlayState.Pause);
            }
        }
    };

    /**
     * Only three views use this listener, so the final branch is the full-screen button; every tap
     * restarts the control-bar hide timer.
     */
    private final OnClickListener buttonListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == playButton) {
                onPlayButton();
            } else if (v == lineButton) {
                // The popup is built from the current list each time and highlights playUrl; the
                // arrow flips up while it is open.
                LiveUrlPopup popup = new LiveUrlPopup(getContext(), liveUrls, playUrl, new UrlLoadCallback(LivePlayView.this));
                popup.setOnDismissListener(new PopupDismissListener(LivePlayView.this));
                popup.showAsDropDown(lineButton);
                setChangeUrlBtnDrawableRight(true);
            } else {
                setLandscape(!landscape);
            }
            scheduleHideControls();
        }
    };

    public LivePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_live_play, this);
        videoView = findViewById(R.id.live_play_video);
        adView = (ImageView) findViewById(R.id.live_play_ad);
        tipView = (TextView) findViewById(R.id.live_play_tip);
        controlBar = findViewById(R.id.live_play_bar);
        playButton = (TextView) findViewById(R.id.live_play_button);
        timeText = (TextView) findViewById(R.id.live_play_time);
        lineButton = (TextView) findViewById(R.id.live_play_line);
        fullButton = (TextView) findViewById(R.id.live_play_full);
        // Inserted at child index 2, so the danmaku layer is drawn above the first two inflated
        // children and beneath any after them.
        danmakuView = new DanmakuView(context);
        danmakuView.prepare(new DanmakuParserFactory(this), new DanmakuEventListener(this));
        addView(danmakuView, 2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        controlBar.setOnClickListener(new ClickListener(this));
        playButton.setOnClickListener(buttonListener);
        lineButton.setOnClickListener(buttonListener);
        fullButton.setOnClickListener(buttonListener);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        gestureDetector = new GestureDetector(context, new GestureListener(this));
        setOnTouchListener(new TouchListener(this));
        // Puts the play button and tips into their starting state before any URL is set.
        updateStateSwitch(PlayState.Init);
    }

    /**
     * 播放点播地址；play为false时只准备，等点击播放
     */
    public void setVideoUrl(String url, boolean play) {
        // Clearing the lines hides the line button and makes errors end in Error rather than a
        // line switch.
        liveUrls = null;
        finishNotifyEnabled = false;
        shouldPlay = play;
        startPlay(url);
    }

    /**
     * 播放直播，从第一条线路开始；有多条线路时可以切换
     */
    public void setLiveUrls(List<LiveUrl> urls) {
        liveUrls = urls;
        finishNotifyEnabled = true;
        shouldPlay = true;
        // Precondition: urls must hold at least one entry; live playback always starts on the
        // first line.
        startPlay(urls.get(0).getUrl());
    }

    /**
     * 开始播放前显示的封面
     */
    public void setPoster(String imageUrl) {
        ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadCallback(this, imageUrl, TAG, false));
    }

    /**
     * 加入弹幕，可在任何线程调用
     */
    public void setDanmakuList(final List<LorrorexDanmakuBean> list) {
        // Posting moves the work to the view's thread, which is why callers on any thread are
        // fine; the seek afterwards lines new items up with the current position.
        post(new Runnable() {
            @Override
            public void run() {
                for (LorrorexDanmakuBean bean : list) {
                    // chat_time is in seconds and danmaku times in milliseconds, so 12 becomes
                    // 12000.
                    danmakuView.addDanmaku(new c_2(bean.content, bean.chat_time * 1000L));
                }
                if (mediaPlayer != null) {
                    danmakuView.seekTo(mediaPlayer.getCurrentPosition());
                }
            }
        });
    }

    /**
     * 横屏（全屏）或竖屏播放
     */
    public void setLandscape(boolean landscape) {
        // The orientation request requires the view's context to be an Activity.
        this.landscape = landscape;
        fullButton.setText(landscape ? R.string.live_play_exit_full : R.string.live_play_full);
        ((Activity) getContext()).setRequestedOrientation(landscape
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public boolean isLandscape() {
        return landscape;
    }

    public PlayState getPlayState() {
        return state;
    }

    /**
     * 在画面中间显示一段提示，autoHide时过一会儿隐藏
     */
    public void showTip(String text, boolean autoHide) {
        tipView.setText(text);
        tipView.setVisibility(View.VISIBLE);
        if (autoHide) {
            // Without autoHide the tip stays until a state change or another hide task removes it.
            postDelayed(new ViewHideTask(this), TIP_DELAY);
        }
    }

    public void setOnPlayCompletionListener(OnPlayCompletionListener listener) {
        playCompletionListener = listener;
    }

    public void setFinishNotifier(FinishNotifier notifier) {
        finishNotifier = notifier;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    void startPlay(String url) {
        // The old player must be detached before mediaPlayer is overwritten; otherwise it would
        // never be released.
        if (needResetPlayer) {
            resetPlayer();
        }
        playUrl = url;
        isPrepared = false;
        isCompleted = false;
        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setOnPreparedListener(preparedListener);
        mediaPlayer.setOnCompletionListener(new PlayerCompletionListener(this));
        mediaPlayer.setOnErrorListener(new PlayerErrorListener(this));
        mediaPlayer.setOnInfoListener(new PlayerInfoListener(this));
        mediaPlayer.setOnVideoSizeChangedListener(new VideoSizeListener(this));
        mediaPlayer.setDataSource(url);
        mediaPlayer.prepareAsync();
        needResetPlayer = true;
        // The line button appears only with two or more live lines; its label is the 1-based line,
        // so the second line reads 2.
        lineButton.setVisibility(liveUrls != null && liveUrls.size() > 1 ? View.VISIBLE : View.GONE);
        lineButton.setText(getContext().getString(R.string.live_line, lineIndex() + 1));
        updateStateSwitch(PlayState.Loading);
    }

    /**
     * 当前播放器交给ReleasePlayerTask释放
     */
    void resetPlayer() {
        // Progress stops first because it reads mediaPlayer, which becomes null next.
        removeCallbacks(progress);
        oldMediaPlayer = mediaPlayer;
        mediaPlayer = null;
        isPrepared = false;
        needResetPlayer = false;
        // Release is deferred to a posted task rather than done inline.
        post(new ReleasePlayerTask(this));
    }

    public void pausePlay() {
        // A stop record is opened only when something was actually playing; the state still
        // becomes Pause even during Loading.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            Stop stop = BuryModel.getInstance().initStop();
            // Stop position is stored as milliseconds in text form.
            stop.stopTime = String.valueOf(mediaPlayer.getCurrentPosition());
            stop.stopStartTime = DateTimeUtils.getCurrentTime();
        }
        shouldPlay = false;
        updateStateSwitch(PlayState.Pause);
    }

    public void resumePlay() {
        // Outside these conditions nothing changes, not even the state.
        if (mediaPlayer == null || !isPrepared || isCompleted) {
            return;
        }
        mediaPlayer.start();
        Stop stop = BuryModel.getInstance().initStop();
        // The stop period is closed and added only if pausePlay opened one.
        if (stop.stopStartTime != null) {
            stop.stopEndTime = DateTimeUtils.getCurrentTime();
            BuryModel.getInstance().addStop();
        }
        updateStateSwitch(PlayState.Playing);
        post(progress);
    }

    public void release() {
        removeCallbacks(progress);
        removeCallbacks(hideControls);
        danmakuView.release();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void onPlayButton() {
        // Loading is ignored; Finished and Error reload the same URL; Init and Pause resume, and
        // if preparation is still pending the set shouldPlay makes it start by itself.
        switch (state) {
            case Playing:
                pausePlay();
                break;
            case Finished:
            case Error:
                shouldPlay = true;
                startPlay(playUrl);
                break;
            case Init:
            case Pause:
                shouldPlay = true;
                resumePlay();
                break;
            default:
                break;
        }
    }

    private int lineIndex() {
        // The null check sits in the loop condition, so on-demand mode and an unknown URL both
        // give 0.
        for (int i = 0; liveUrls != null && i < liveUrls.size(); i++) {
            if (liveUrls.get(i).getUrl().equals(playUrl)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 当前线路连不上时换下一条，没有下一条时显示出错
     */
    void autoChangeLiveUrl() {
        // Example with three lines: on the second, index 1 gives next 2 and the third line is
        // tried; on the third, next 3 reaches the size 3 and the state becomes Error.
        int next = lineIndex() + 1;
        if (liveUrls == null || next >= liveUrls.size()) {
            updateStateSwitch(PlayState.Error);
            return;
        }
        // playUrl is updated now so lineIndex already reports the new line before the posted
        // PlayUrlTask runs.
        playUrl = liveUrls.get(next).getUrl();
        shouldPlay = true;
        post(new PlayUrlTask(this));
    }

    void onBufferingHalt(String ip) {
        MyLogger.d(TAG, "buffering since " + bufferingStartTime + " halted at " + ip);
        // The IP is recorded on the bury bean in both modes; only live mode also switches lines.
        BuryModel.getInstance().getBuryBean().setResource_ip(ip);
        if (liveUrls != null) {
            autoChangeLiveUrl();
        }
    }

    void onStreamChanged() {
        updateVideoLayout();
    }

    void onPlayCompleted() {
        // The control bar is forced visible so the replay button can be reached; the state is not
        // changed here.
        removeCallbacks(progress);
        controlBar.setVisibility(View.VISIBLE);
    }

    void onPlayError() {
        removeCallbacks(progress);
        if (liveUrls != null) {
            autoChangeLiveUrl();
        } else {
            updateStateSwitch(PlayState.Error);
        }
    }

    /**
     * A drag the full height of the view spans the whole volume range. Example: max 15, height
     * 600, start 5 and distance 200 give 5 - 5 = 0, while distance -200 gives 10, shown as 10 *
     * 100 / 15 = 66 percent. The clamp keeps the result within 0 to max, and the max == 0 test
     * avoids dividing by zero.
     */
    void changeVolume(float distance) {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volume = Math.max(0, Math.min(max, startVolume - (int) (distance * max / Math.max(1, getHeight()))));
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        showTip(getContext().getString(R.string.live_play_volume, max == 0 ? 0 : volume * 100 / max), false);
    }

    void onTouchReleased() {
        // The volume tip was shown without auto-hide, so release schedules its removal.
        postDelayed(new ViewHideTask(this), TIP_DELAY);
    }

    void toggleControlBar() {
        controlBar.setVisibility(controlBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void scheduleHideControls() {
        removeCallbacks(hideControls);
        postDelayed(hideControls, HIDE_DELAY);
    }

    void setChangeUrlBtnDrawableRight(boolean open) {
        // Up arrow while the line popup is open, down arrow otherwise.
        lineButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, open ? R.drawable.ic_live_line_up : R.drawable.ic_live_line_down, 0);
    }

    void setGameAdPic(String imageUrl, Bitmap bitmap, String tag, boolean fromCache) {
        adView.setImageBitmap(bitmap);
        // Only the bitmap is used; the cover shows only while Init or Loading, since Playing hides
        // it.
        adView.setVisibility(state == PlayState.Init || state == PlayState.Loading ? View.VISIBLE : View.GONE);
    }

    void updateStateSwitch(PlayState newState) {
        // State is stored before the switch so getPlayState matches the display even for a state
        // with no case.
        state = newState;
        // StateSwitchMap.MAP translates the enum ordinal into the case number used below.
        switch (StateSwitchMap.MAP[newState.ordinal()]) {
            case 1:
                playButton.setText(R.string.live_play_play);
                break;
            case 2:
                showTip(getContext().getString(R.string.live_play_loading), false);
                break;
            case 3:
                tipView.setVisibility(View.GONE);
                adView.setVisibility(View.GONE);
                playButton.setText(R.string.live_play_pause);
                break;
            case 4:
                tipView.setVisibility(View.GONE);
                playButton.setText(R.string.live_play_play);
                break;
            case 5:
                showTip(getContext().getString(R.string.live_play_finished), false);
                playButton.setText(R.string.live_play_replay);
                break;
            case 6:
                showTip(getContext().getString(R.string.live_play_error), false);
                playButton.setText(R.string.live_play_retry);
                break;
        }
    }

    /**
     * 按视频的宽高比把画面放在中间
     */
    void updateVideoLayout() {
        // Skips until both the video size and the view size are known; onStreamChanged calls it
        // again when the stream changes.
        if (mediaPlayer == null || mediaPlayer.getVideoWidth() == 0 || getWidth() == 0) {
            return;
        }
        float ratio = (float) mediaPlayer.getVideoWidth() / mediaPlayer.getVideoHeight();
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        // Example: a 1080x600 view and 1280x720 video give ratio 1.78, width min(1080, 1066) =
        // 1066 and height 599; a 720x1280 video gives width 337 and height 599.
        params.width = Math.min(getWidth(), (int) (getHeight() * ratio));
        params.height = (int) (params.width / ratio);
        videoView.setLayoutParams(params);
    }
}
