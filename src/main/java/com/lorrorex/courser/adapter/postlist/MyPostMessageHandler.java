/*
 * Runs work posted through the Handler that MyPostMessageAdapter.getHandler returns. Code 1001
 * clears all messages, any other code is ignored, and the message then goes through the default
 * Handler processing.
 */
package com.lorrorex.courser.adapter.postlist;

import android.os.Handler;
import android.os.Message;

class MyPostMessageHandler extends Handler {
    final MyPostMessageAdapter owner;

    MyPostMessageHandler(MyPostMessageAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 1001: 清空全部消息
            case 1001:
                owner.clearMessages();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
