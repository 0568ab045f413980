/*
 * Runnable that posts a SignInOtherDeviceEvent built from null on the default EventBus;
 * CommonResponseHandler queues it on the main handler.
 */
package com.lorrorex.courser.handler;

import com.lorrorex.courser.bean.SignInOtherDeviceEvent;

import de.greenrobot.event.EventBus;

final class SignInOtherDevicePoster implements Runnable {

    @Override
    public void run() {
        EventBus.getDefault().post(SignInOtherDeviceEvent.build(null));
    }
}
