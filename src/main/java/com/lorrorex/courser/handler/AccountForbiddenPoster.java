/*
 * Runnable that posts an AccountForbiddenEvent built from null on the default EventBus;
 * CommonResponseHandler queues it on the main handler.
 */
package com.lorrorex.courser.handler;

import com.lorrorex.courser.bean.AccountForbiddenEvent;

import de.greenrobot.event.EventBus;

final class AccountForbiddenPoster implements Runnable{

    @Override
    public void run() {
        EventBus.getDefault().post(AccountForbiddenEvent.build(null));
    }

}
