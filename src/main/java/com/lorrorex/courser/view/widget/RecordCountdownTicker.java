/*
 * Android CountDownTimer that posts a message carrying a "cmd" bundle value to the
 * VoiceRecorderView's uiHandler: 1 on each tick and 2 when the countdown ends. These are the two
 * commands that VoiceRecorderHandler switches on.
 */
package com.lorrorex.courser.view.widget;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;

class RecordCountdownTicker extends CountDownTimer {

    final VoiceRecorderView view;

    RecordCountdownTicker(VoiceRecorderView view, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.view = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The work is handed to the handler rather than done here, so every view update happens in
        // that handler's handleMessage.
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("cmd", 1);
        msg.setData(data);
        view.uiHandler.sendMessage(msg);
    }

    @Override
    public void onFinish() {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("cmd", 2);
        msg.setData(data);
        view.uiHandler.sendMessage(msg);
    }
}
