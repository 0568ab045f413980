/*
 * Countdown that can be paused, resumed and set to a chosen progress, built on a Handler that runs
 * CountdownTimerHandler. start() schedules the first tick one interval later; each tick takes one
 * interval off remaining and calls onTick or onFinish. pause() and cancel() remove pending ticks,
 * and resume() puts a tick at the front of the queue.
 */
package com.lorrorex.courser.view.widget;

import android.os.Handler;
import android.os.Message;

public abstract class PausableCountdownTimer {

    static final int MSG_TICK = 1;
    static final int MSG_PAUSE = 2;

    /**
     * Milliseconds left; changed by the handler on every tick and by setProgress under the timer's
     * lock.
     */
    long remaining;

    long totalDuration;

    final long interval;

    /**
     * Created with the no-argument Handler constructor, so the timer must be constructed on a
     * thread that has a Looper; ticks run on that thread.
     */
    private Handler handler = new CountdownTimerHandler(this);

    public PausableCountdownTimer(long countDown, long interval) {
        this.totalDuration = countDown;
        this.interval = interval;
        remaining = countDown;
    }

    public abstract void onFinish();

    public abstract void onTick(long millis, int percent);

    public final void setProgress(int percent){
        synchronized (this) {
            // Percent is how much has elapsed: 25 percent of 60000 leaves (100 - 25) * 60000 / 100
            // = 45000 ms.
            remaining = (100 - percent) * totalDuration / 100;
        }
    }

    public final void cancel(){
        handler.removeMessages(MSG_TICK);
        handler.removeMessages(MSG_PAUSE);
    }

    public final void resume(){
        handler.removeMessages(MSG_PAUSE);
        // The tick runs at once and takes a full interval off remaining, so resuming counts as one
        // interval passed.
        handler.sendMessageAtFrontOfQueue(handler.obtainMessage(MSG_TICK));
    }

    public final void pause(){
        handler.removeMessages(MSG_TICK);
        handler.sendMessageAtFrontOfQueue(handler.obtainMessage(MSG_PAUSE));
    }

    public final synchronized PausableCountdownTimer start() {
        // A timer that has no time left, whether built with zero or moved there by
        // setProgress(100), finishes at once and schedules no tick.
        if (remaining <= 0) {
            onFinish();
        } else {
            Message msg = handler.obtainMessage(MSG_TICK);
            handler.sendMessageDelayed(msg, interval);
        }
        return this;
    }
}
