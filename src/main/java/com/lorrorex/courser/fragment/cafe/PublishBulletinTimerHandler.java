/*
 * Handler that receives the countdown messages for the post editor and acts only while voiceState
 * is Playing: cmd 1 advances the play clock and its label, and cmd 2 stops playback.
 */
package com.lorrorex.courser.fragment.cafe;

import android.os.Handler;
import android.os.Message;

import com.lorrorex.courser.util.DateTimeUtils;

/**
 * 定时器
 */
class PublishBulletinTimerHandler extends Handler {

    final PublishBulletinFragment fragment;

    PublishBulletinTimerHandler(PublishBulletinFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.getData().getInt("cmd")) {
            case 1:
                if (fragment.voiceState == PublishBulletinFragment.PublishState.Playing) {
                    fragment.playedSeconds += 1;
                    // Each cmd 1 message adds one to playedSeconds, so after 5 of them with
                    // totalDuration 30 the label reads formatSeconds(5) + "/" + formatSeconds(30).
                    fragment.playTimeText.setText(DateTimeUtils.formatSeconds(fragment.playedSeconds) + "/" + DateTimeUtils.formatSeconds(fragment.totalDuration));
                }
                break;
            case 2:
                // A cmd 2 message that arrives in any other state is dropped, and so is any cmd
                // value other than 1 or 2.
                if (fragment.voiceState == PublishBulletinFragment.PublishState.Playing) {
                    fragment.stopPlayback();
                }
                break;
        }
    }
}
