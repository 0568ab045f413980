/*
 * Runnable that posts a SessionTimeOutEvent built from null on the default EventBus;
 * CommonResponseHandler queues it on the main handler.
 */
package com.lorrorex.courser.handler;

import com.lorrorex.courser.bean.SessionTimeOutEvent;

import de.greenrobot.event.EventBus;

final class SessionTimeOutPoster implements Runnable{

    @Override
    public void run() {
        EventBus.getDefault().post(SessionTimeOutEvent.build(null));
    }

}
