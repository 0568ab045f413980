/*
 * IM send callback that, on success, passes the sent message to ChatroomFragment.handleSentMessage
 * with true. It ignores attachment and send errors, so a failed send leaves the fragment
 * unchanged.
 */
package com.lorrorex.courser.fragment.chatroom;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

class SendCallback implements IRongCallback.ISendMessageCallback {
    final ChatroomFragment fragment;

    SendCallback(ChatroomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAttached(Message message) {
    }

    @Override
    public void onSuccess(Message message) {
        ChatroomFragment.handleSentMessage(fragment, message, true);
    }

    @Override
    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
    }
}
