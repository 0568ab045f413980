/*
 * Shows one audio clip with an icon, a progress indicator and its duration, and plays it through
 * ChatManager. setData derives a local file path from the clip URL and stores it both on the clip
 * object and as the icon's tag. Taps on the container go to a VoiceClickListener that holds this
 * view. A finished download arrives as a DownloadEvent on the main thread; the view then
 * unregisters from EventBus and, on success, posts a VoiceTagTask. Playback start and stop are
 * reported to the VoicePlayListener and shown by the icon.
 */
package com.lorrorex.courser.view.coffeehouse;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrorex.courser.bean.DownloadEvent;
import com.lorrorex.courser.chat.ChatManager;
import com.lorrorex.courser.model.contact.PostAudioInfo;
import com.lorrorex.courser.service.MyDownloadService;
import com.lorrorex.courser.util.DateTimeUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.util.VoicePlayerUtils;
import com.lorrorex.courser.util.file.FilePathManager;
import com.lorrorex.ra.R;

import de.greenrobot.event.EventBus;

/**
 * 帖子或评论里的一段语音：点击时先下载到语音目录（已下载则直接播放），再播放；再点停止
 */
public class PostVoiceView extends FrameLayout {

    /** 播放开始或停止时的回调 */
    public interface VoicePlayListener {
        /**
         * Receives true when playback is started, and false when it completes or fails.
         */
        void onVoicePlayChanged(boolean doPlay);
    }

    /** 图标，tag为本段语音的本地路径 */
    final ImageView tagView;

    /**
     * Hidden here when a download fails.
     */
    final View progressView;

    private final TextView durationView;

    /**
     * The clip currently bound, or null after setData(null). onEventMainThread compares download
     * events against its local path.
     */
    PostAudioInfo voiceData;

    VoicePlayListener playbackListener;

    public PostVoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_coffeehouse_post_voice, this);
        tagView = (ImageView) findViewById(R.id.post_voice_icon);
        progressView = findViewById(R.id.post_voice_progress);
        durationView = (TextView) findViewById(R.id.post_voice_duration);
        findViewById(R.id.post_voice_container).setOnClickListener(new VoiceClickListener(this));
    }

    /**
     * 语音下载后的本地路径是语音目录加地址的文件名
     */
    public void setData(PostAudioInfo voice) {
        voiceData = voice;
        // With no clip or no URL, the view is gone and the method returns early, so the icon tag
        // and duration keep their earlier values.
        setVisibility(voice == null || voice.url == null ? GONE : VISIBLE);
        if (voice == null || voice.url == null) {
            return;
        }
        // The path is computed once and cached on the clip object, so rebinding the same clip
        // reuses it. getLastPathSegment drops any query string, so ".../a/clip.mp3?x=1" becomes
        // the audio directory + "clip.mp3".
        if (voice.localFilePath == null) {
            voice.localFilePath = FilePathManager.getAudioPath() + Uri.parse(voice.url).getLastPathSegment();
        }
        tagView.setTag(voice.localFilePath);
        durationView.setText(DateTimeUtils.formatSeconds(voice.duration));
        // The icon reflects whether ChatManager is already playing this path, so a row rebound
        // during playback keeps the playing icon.
        showPlaying(ChatManager.getInstance().isPlaying(voice.localFilePath));
    }

    public void setOnVoicePlayListener(VoicePlayListener listener) {
        playbackListener = listener;
    }

    private void showPlaying(boolean playing) {
        tagView.setImageResource(playing ? R.drawable.coffee_voice_playing : R.drawable.coffee_voice_normal);
    }

    void startPlayback(String path) {
        // Both completion and error lead to onPlayStopped, so the icon and the listener are reset
        // either way.
        ChatManager.getInstance().play(path, path, new VoicePlayerUtils.VoicePlayerListener() {
            @Override
            public void onVoicePlayerCompleted() {
                onPlayStopped();
            }

            @Override
            public void onVoicePlayerError(int what) {
                ToastManager.getInstance().showToastCenter(getContext(), R.string.voice_recorder_play_error,
                        ToastManager.TOAST_TYPE.ERROR);
                onPlayStopped();
            }
        });
        // The icon and the listener switch to playing as soon as playback is handed to
        // ChatManager.
        showPlaying(true);
        if (playbackListener != null) {
            playbackListener.onVoicePlayChanged(true);
        }
    }

    private void onPlayStopped() {
        showPlaying(false);
        if (playbackListener != null) {
            playbackListener.onVoicePlayChanged(false);
        }
    }

    /**
     * 本段语音下载结束（MyDownloadService）
     */
    public void onEventMainThread(DownloadEvent event) {
        // Ignores events sent by anything other than MyDownloadService, events that arrive when no
        // clip is bound, and events for a different file path.
        if (!MyDownloadService.class.getSimpleName().equals(event.getEventKey()) || voiceData == null
                || !event.getFilePath().equals(voiceData.localFilePath)) {
            return;
        }
        // Unregistering on the first matching event means one download gets exactly one reaction.
        EventBus.getDefault().unregister(this);
        if (event.getStatus() == MyDownloadService.STATUS_SUCCESSFUL) {
            // Posting defers the work to a later pass of the main thread's message loop.
            post(new VoiceTagTask(this));
        } else {
            progressView.setVisibility(View.GONE);
            ToastManager.getInstance().showToastCenter(getContext(), R.string.coffeehouse_voice_download_failed,
                    ToastManager.TOAST_TYPE.ERROR);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The view is unregistered on detach so the bus stops delivering events to a view that has
        // left the window.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
