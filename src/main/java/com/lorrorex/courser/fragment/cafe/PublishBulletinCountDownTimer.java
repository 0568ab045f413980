/*
 * CountDownTimer that turns each tick into a message with Bundle "cmd" 1 and its finish into "cmd"
 * 2, sent to the fragment's timerHandler. PublishBulletinTimerHandler reads 1 as one more second
 * of playback and 2 as the point to stop playback.
 */
package com.lorrorex.courser.fragment.cafe;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;

/**
 * 倒计时器
 */
class PublishBulletinCountDownTimer extends CountDownTimer{

    final PublishBulletinFragment fragment;

    PublishBulletinCountDownTimer(PublishBulletinFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("cmd", 1);// 定时器事件
        msg.setData(data);
        fragment.timerHandler.sendMessage(msg);
    }

    @Override
    public void onFinish() {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putInt("cmd", 2);
        msg.setData(data);
        fragment.timerHandler.sendMessage(msg);
    }
}
