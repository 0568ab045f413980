/*
 * Counts down the user's speaking window. Each tick stores the remaining whole seconds on the
 * fragment, and in the last ten seconds, unless countdownTextHidden is set, shows them in the tip
 * view. On finish it re-applies the current speak state with true and resets the counter to 60.
 */
package com.lorrorex.courser.fragment.chatroom;

import android.os.CountDownTimer;

import com.lorrorex.courser.util.MyLogger;
import com.lorrorex.ra.R;

class SpeakCountdownTimer extends CountDownTimer {
    final ChatroomFragment fragment;

    SpeakCountdownTimer(ChatroomFragment chatroomfragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        fragment = chatroomfragment;
    }

    @Override
    public void onFinish() {
        if (MyLogger.isDebug)
            MyLogger.d(ChatroomFragment.TAG, "count time finish");
        fragment.updateSpeakState(fragment.currentSpeakState, true);
        fragment.speakCountdownSeconds = 60;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 9,500 ms left gives 9.
        fragment.speakCountdownSeconds = (int) (millisUntilFinished / 1000L);
        if (!fragment.countdownTextHidden && fragment.speakCountdownSeconds <= 10)
            fragment.speakTipView.setText(String.format(fragment.getString(R.string.time_to_say), new Object[]{
                    String.valueOf(fragment.speakCountdownSeconds)
            }));
    }
}
