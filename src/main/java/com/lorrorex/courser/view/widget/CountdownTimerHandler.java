/*
 * Drives PausableCountdownTimer from its message queue: each MSG_TICK takes one interval off the
 * shared remaining time and then either finishes, schedules a short final tick, or reports
 * progress and schedules the next tick. It locks on the timer, the same lock that setProgress and
 * start use.
 */
package com.lorrorex.courser.view.widget;

import android.os.Handler;
import android.os.Message;

class CountdownTimerHandler extends Handler {

    final PausableCountdownTimer timer;

    CountdownTimerHandler(PausableCountdownTimer timer){
        this.timer = timer;
    }

    @Override public void handleMessage(Message msg) {
        synchronized (timer) {
            if (msg.what == PausableCountdownTimer.MSG_TICK) {
                // "repeat the calculation of the remain time"
                timer.remaining -= timer.interval;
                // Example: total 10000 and interval 1000; after the first tick remaining is 9000
                // and onTick gets (9000, 1000 * 100 / 10000 = 10).
                if (timer.remaining <= 0) {
                    timer.onFinish();
                } else if (timer.remaining < timer.interval) {
                    sendMessageDelayed(obtainMessage(PausableCountdownTimer.MSG_TICK), timer.remaining);
                } else {
                    timer.onTick(
                            timer.remaining,
                            new Long(
                                    (timer.totalDuration - timer.remaining) * 100
                                            / timer.totalDuration).intValue());
                    sendMessageDelayed(obtainMessage(PausableCountdownTimer.MSG_TICK), timer.interval);
                }
            } else if (msg.what == PausableCountdownTimer.MSG_PAUSE) {
                // NO-OP
            }
        }
    }
}
