package com.lorrorex.courser.activity.cafe;

import com.lorrorex.courser.bean.NewMessageNotifyEvent;
import com.lorrorex.courser.util.NewMsgDBUtils;

import de.greenrobot.event.EventBus;

/**
 * Runnable that asks NewMsgDBUtils whether new messages exist and posts the answer as a
 * NewMessageNotifyEvent on the default EventBus. Any subscriber, not this class, acts on it.
 */
class CoffeeHomeNewMessageCheck implements Runnable {
    final CoffeeHomeActivity activity;

    CoffeeHomeNewMessageCheck(CoffeeHomeActivity coffeehomeactivity) {
        this.activity = coffeehomeactivity;
    }

    @Override
    public void run() {
        boolean haveNewMessage = NewMsgDBUtils.haveNewMessage();
        EventBus.getDefault().post(NewMessageNotifyEvent.build(haveNewMessage));
    }
}
