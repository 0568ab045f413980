/*
 * A record-and-review widget driven by a four-value state. Recording runs from startRecord to
 * stopRecord, both package-visible, and a touch listener built around this view is set on the
 * round button. A countdown ticker runs during recording and playback, and setState keeps the hint
 * text and the delete and finish buttons in step with the state. A clip shorter than one second is
 * thrown away. A kept clip moves to PlayFinish, and from there taps on the button start or stop
 * playback through the shared voice player. Several fields are package-visible so helpers built
 * around this view can read them.
 */
package com.lorrorex.courser.view.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorrorex.courser.chat.ChatAudioManager;
import com.lorrorex.courser.util.DateTimeUtils;
import com.lorrorex.courser.util.DialogUtils;
import com.lorrorex.courser.util.ToastManager;
import com.lorrorex.courser.util.VoicePlayerUtils;
import com.lorrorex.courser.util.file.FilePathManager;
import com.lorrorex.ra.R;

import java.io.File;

/**
 * 录音控件：按住录音、松开结束，录好后点击播放/停止，可删除重录，完成后通知监听器
 */
public class VoiceRecorderView extends FrameLayout {

    /** 录音状态 */
    public enum VoiceRecorderState {
        Init, Recording, Playing, PlayFinish
    }

    /** 录音结果回调 */
    public interface VoiceRecorderListener {
        void onRecordFinished(String savePath);

        void onRecordCancelled(String savePath);

        void onRecordDialogDismiss();
    }

    /** 短于此毫秒数的录音不保留 */
    private static final int MIN_RECORD_TIME = 1000;

    private static final int TICK_INTERVAL = 200;

    /**
     * The recording limit in seconds. startRecord runs the countdown for this many seconds plus
     * one tick, so 60 gives 60 200 ms.
     */
    int maxRecordSeconds = 60;

    /**
     * Starts at Init. setState changes it and updates the hint and buttons in the same call.
     */
    VoiceRecorderState state = VoiceRecorderState.Init;

    VoiceRecorderListener recorderListener;

    /**
     * The absolute path of the current clip, or null when there is none or recording could not
     * start.
     */
    String recordFile;

    /**
     * The clip length in milliseconds, read from the audio manager after recording stops; it is 0
     * when no clip is kept.
     */
    int recordTime;

    int playTime;

    final Handler uiHandler = new VoiceRecorderHandler(this);

    final View countdownLayout;

    final TextView countdownText;

    final TextView playTimeText;

    final VoiceSimulateView playProgress;

    private final TextView hintText;

    private final View deleteButton;

    private final View finishButton;

    /**
     * The one running countdown, or null. startTicker and stopTicker keep at most one alive.
     */
    private CountDownTimer ticker;

    public VoiceRecorderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_widget_voice_recorder, this);
        countdownLayout = findViewById(R.id.voice_recorder_countdown_layout);
        countdownText = (TextView) findViewById(R.id.voice_recorder_countdown_text);
        playTimeText = (TextView) findViewById(R.id.voice_recorder_time);
        playProgress = (VoiceSimulateView) findViewById(R.id.voice_recorder_button);
        hintText = (TextView) findViewById(R.id.voice_recorder_hint);
        deleteButton = findViewById(R.id.voice_recorder_delete);
        finishButton = findViewById(R.id.voice_recorder_finish);
        // Touch handling on the round button comes from a listener built around this view.
        playProgress.setOnTouchListener(new VoiceRecorderTouchListener(this));
        // 按住录音时长按被消费，松开时不再当作点击
        playProgress.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        playProgress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps only start or stop playback once a clip exists; in Init or Recording they
                // do nothing.
                if (state == VoiceRecorderState.PlayFinish) {
                    startPlay();
                } else if (state == VoiceRecorderState.Playing) {
                    setState(VoiceRecorderState.PlayFinish);
                    stopPlay();
                }
            }
        });
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmReset();
            }
        });
        finishButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops any playback first and turns Playing back into PlayFinish before the
                // listener is told to close the dialog.
                stopPlay();
                if (state == VoiceRecorderState.Playing) {
                    setState(VoiceRecorderState.PlayFinish);
                }
                if (recorderListener != null) {
                    recorderListener.onRecordDialogDismiss();
                }
            }
        });
        // Applies the Init hint and hides delete and finish until a clip exists.
        setState(VoiceRecorderState.Init);
    }

    public void setVoiceRecorderListener(VoiceRecorderListener listener) {
        recorderListener = listener;
    }

    /**
     * 录好的文件，没有时为null
     */
    public String getRecordFile() {
        return recordFile;
    }

    /**
     * 录音时长（毫秒）
     */
    public int getRecordTime() {
        return recordTime;
    }

    /**
     * 询问后删除已录的语音
     */
    public void confirmReset() {
        // Nothing is deleted here. Any reset happens through the result handler, built around this
        // view, that the dialog is given.
        DialogUtils.dialogMessage(getContext(), null, getContext().getString(R.string.voice_recorder_delete_tip),
                new RecorderResultHandler(this));
    }

    void startRecord() {
        // Names the file after the current time in milliseconds, in the app's audio folder, with
        // the amr extension.
        recordFile = FilePathManager.getAudioPath() + System.currentTimeMillis() + ".amr";
        // If the audio manager refuses to start, the path is cleared and an error toast shown. The
        // state, the timer and the pulse stay as they were.
        if (!ChatAudioManager.getInstance().startRecord(new File(recordFile))) {
            recordFile = null;
            ToastManager.getInstance().showToastCenter(getContext(), R.string.voice_recorder_record_error,
                    ToastManager.TOAST_TYPE.ERROR);
            return;
        }
        recordTime = 0;
        setState(VoiceRecorderState.Recording);
        playProgress.startSimulate();
        // Counts down the whole allowed length plus one tick interval; with 60 s that is 60 000 +
        // 200 = 60 200 ms.
        startTicker(maxRecordSeconds * 1000L + TICK_INTERVAL);
    }

    void stopRecord() {
        stopTicker();
        ChatAudioManager.getInstance().stopRecord();
        playProgress.stopSimulate();
        countdownLayout.setVisibility(View.INVISIBLE);
        // The length comes from the audio manager in milliseconds and is read only after its
        // stopRecord call.
        recordTime = ChatAudioManager.getInstance().getRecordTime();
        // A clip under 1000 ms, for example 800 ms, has its file deleted and the view goes back to
        // Init with a warning toast. The listener is not told.
        if (recordTime < MIN_RECORD_TIME) {
            new File(recordFile).delete();
            recordFile = null;
            recordTime = 0;
            setState(VoiceRecorderState.Init);
            ToastManager.getInstance().showToastCenter(getContext(), R.string.voice_recorder_too_short,
                    ToastManager.TOAST_TYPE.ATTENTION);
            return;
        }
        // A kept clip moves to PlayFinish, ready to play, and only then is the listener given its
        // path.
        setState(VoiceRecorderState.PlayFinish);
        if (recorderListener != null) {
            recorderListener.onRecordFinished(recordFile);
        }
    }

    private void startPlay() {
        setState(VoiceRecorderState.Playing);
        // State is set to Playing before the call, so the check below starts the countdown only if
        // nothing run during play changed the state.
        VoicePlayerUtils.getInstance().play(recordFile, new VoicePlayerCallback(this));
        if (state == VoiceRecorderState.Playing) {
            // Counts down the clip length plus one tick, so a 5 400 ms clip gives 5 600 ms.
            startTicker(recordTime + TICK_INTERVAL);
        }
    }

    /**
     * Cancels the countdown, stops the shared player, empties the progress ring and shows the full
     * clip length again. It leaves the state alone, so callers set it themselves.
     */
    void stopPlay() {
        stopTicker();
        VoicePlayerUtils.getInstance().stop();
        playProgress.setProgress(0);
        // toSeconds truncates, so a 5 400 ms clip passes 5 to the formatter.
        playTimeText.setText(DateTimeUtils.formatSeconds(toSeconds(recordTime)));
    }

    /**
     * 删除录好的文件，回到未录音
     */
    public void resetRecord() {
        // Stops playback and the countdown before the file is deleted. The state is not changed
        // here.
        stopPlay();
        if (recordFile != null) {
            new File(recordFile).delete();
        }
        recordFile = null;
        recordTime = 0;
        playTimeText.setText(DateTimeUtils.formatSeconds(0));
    }

    public void setState(VoiceRecorderState newState) {
        state = newState;
        // Delete and finish are shown only while a clip exists, that is in PlayFinish or Playing.
        boolean recorded = state == VoiceRecorderState.PlayFinish || state == VoiceRecorderState.Playing;
        deleteButton.setVisibility(recorded ? View.VISIBLE : View.GONE);
        finishButton.setVisibility(recorded ? View.VISIBLE : View.GONE);
        switch (state) {
            case Recording:
                hintText.setText(R.string.voice_recorder_hint_recording);
                break;
            case Playing:
                hintText.setText(R.string.voice_recorder_hint_stop);
                break;
            case PlayFinish:
                hintText.setText(R.string.voice_recorder_hint_play);
                break;
            // Init and any other value fall here.
            default:
                hintText.setText(R.string.voice_recorder_hint_init);
                break;
        }
    }

    /**
     * Integer division truncates toward zero, so 1 999 ms gives 1.
     */
    int toSeconds(int millis) {
        return millis / 1000;
    }

    private void startTicker(long millis) {
        // Cancels any earlier countdown so only one runs; its ticks come every 200 ms.
        stopTicker();
        ticker = new RecordCountdownTicker(this, millis, TICK_INTERVAL);
        ticker.start();
    }

    private void stopTicker() {
        if (ticker != null) {
            ticker.cancel();
            ticker = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Leaving the window ends a recording through stopRecord, which may keep or drop the clip
        // and notify the listener. Otherwise it stops any playback, so neither keeps running for a
        // detached view.
        if (state == VoiceRecorderState.Recording) {
            stopRecord();
        } else if (state == VoiceRecorderState.Playing) {
            setState(VoiceRecorderState.PlayFinish);
            stopPlay();
        }
        super.onDetachedFromWindow();
    }
}
