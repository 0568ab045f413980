package com.lorrorex.courser.view.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lorrorex.courser.chat.ChatAudioManager;
import com.lorrorex.courser.util.DateTimeUtils;
import com.lorrorex.courser.util.VoicePlayerUtils;

/**
 * Runs the commands posted by the record countdown: on cmd 1 it refreshes the countdown during
 * recording or the progress during playback, and on cmd 2 it stops a recording that is still
 * running. A message without "cmd" reads as 0 and matches no case.
 */
class VoiceRecorderHandler extends Handler {

    final VoiceRecorderView view;

    VoiceRecorderHandler(VoiceRecorderView view){
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.getData().getInt("cmd")) {
            case 1:
                if (view.state == VoiceRecorderView.VoiceRecorderState.Recording) {
                    view.recordTime = ChatAudioManager.getInstance().getRecordTime();
                    // Example: max 60 s and recordTime 52300 ms gives 60 - 52 = 8 seconds left,
                    // which is no more than 10, so the countdown shows 8; at 60000 ms or more,
                    // recording stops and the countdown is hidden.
                    if (view.recordTime >= view.maxRecordSeconds * 1000) {
                        view.stopRecord();
                        view.countdownLayout.setVisibility(View.INVISIBLE);
                    } else if (view.maxRecordSeconds - (view.recordTime / 1000) <= 10) {
                        view.countdownLayout.setVisibility(View.VISIBLE);
                        view.countdownText.setText(DateTimeUtils.formatSeconds(view.maxRecordSeconds - (int)view.recordTime / 1000));
                    } else {
                        view.countdownLayout.setVisibility(View.INVISIBLE);
                    }
                } else if (view.state == VoiceRecorderView.VoiceRecorderState.Playing) {
                    view.playTime = VoicePlayerUtils.getInstance().getCurrentPlayingTime();
                    // Playback time is capped at the recorded length so that the label and the
                    // progress fraction never go past the end.
                    if (view.playTime > view.recordTime) {
                        view.playTime = view.recordTime;
                    }
                    view.playTimeText.setText(DateTimeUtils.formatSeconds(view.toSeconds(view.playTime)));
                    view.playProgress.setProgress(view.playTime * 1.0f / view.recordTime);
                }
                break;
            case 2:
                // The final tick stops recording only if it is still running, so a recording
                // already stopped by touch or by the time limit is left alone.
                if (view.state == VoiceRecorderView.VoiceRecorderState.Recording) {
                    view.stopRecord();
                }
                break;
        }
    }
}
